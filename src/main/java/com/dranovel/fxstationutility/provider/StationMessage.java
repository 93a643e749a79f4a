package com.dranovel.fxstationutility.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Messages kept per router, stored by mac with read and new flags.
 */
public interface StationMessage extends BaseColumns {

    /**
     * The table name offered by this provider
     */
    String TABLE_NAME = "station_messages";

    /**
     * The content:// style URL for this table
     */
    Uri CONTENT_URI = Uri.parse("content://" + FxStationUtilityProvider.AUTHORITY + "/" + TABLE_NAME);

    /**
     * The information type * @type <P>Type: TEXT</P>
     */
    String COLUMN_MESSAGE_TYPE = "type";

    /**
     * <P>Type: TEXT</P>
     */
    String COLUMN_MESSAGE_TITLE = "title";

    /**
     * The information content * @type <P>Type: TEXT</P>
     */
    String COLUMN_MESSAGE_CONTENT = "content";

    /**
     * The router's Mac address * @type <P>Type: TEXT</P>
     */
    String COLUMN_ROUTER_MAC = "mac";

    /**
     * Whether the information has been read * @type <P>Type: TEXT</P>
     */
    String COLUMN_IS_READ = "is_read";

    /**
     * Whether the information is new * @type <P>Type: TEXT</P>
     */
    String COLUMN_IS_NEW = "is_new";

    /**
     * The default projection for this table
     */
    String[] PROJECTION = {_ID,

            COLUMN_MESSAGE_TYPE,
            COLUMN_MESSAGE_TITLE,
            COLUMN_MESSAGE_CONTENT,
            COLUMN_ROUTER_MAC,
            COLUMN_IS_READ,
            COLUMN_IS_NEW};

    /**
     * The column order number of the information ID type
     */
    int COLUMN_ID_INDEX = 0;

    /**
     * The column order number of the information type type
     */
    int COLUMN_TYPE_INDEX = 1;

    /**
     * Information type on the columns of the sequence number of the title
     */
    int COLUMN_TITLE_INDEX = 2;

    /**
     * The columns order of information
     */
    int COLUMN_CONTENT_INDEX = 3;

    /**
     * The router's mac address in the column order number
     */
    int COLUMN_MAC_INDEX = 4;

    /**
     * Whether the information has been read as column order number
     */
    int COLUMN_ISREAD_INDEX = 5;

    /**
     * The column number information is new
     */
    int COLUMN_ISNEW_INDEX = 6;
}
