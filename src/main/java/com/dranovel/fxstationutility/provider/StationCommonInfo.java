/*
 * Contract for the station_common_info table: its name, content URI, column names and PROJECTION,
 * whose order the index constants follow, so a cursor queried with PROJECTION reads the ip at
 * index 1 and the version at index 4.
 */
package com.dranovel.fxstationutility.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface StationCommonInfo extends BaseColumns {

    String TABLE_NAME = "station_common_info";

    /**
     * The content:// style URL for this table
     */
    Uri CONTENT_URI = Uri.parse("content://" + FxStationUtilityProvider.AUTHORITY + "/" + TABLE_NAME);

    String COLUMN_ROUTER_IP = "ip";
    String COLUMN_ROUTER_MAC = "mac";
    String COLUMN_ROUTER_TYPE = "type";
    String COLUMN_ROUTER_VERSION = "version";
    String[] PROJECTION = {_ID,

            COLUMN_ROUTER_IP,

            COLUMN_ROUTER_MAC,

            COLUMN_ROUTER_TYPE,
            COLUMN_ROUTER_VERSION};

    int COLUMN_ID_INDEX = 0;

    int COLUMN_IP_INDEX = 1;

    int COLUMN_MAC_INDEX = 2;

    int COLUMN_TYPE_INDEX = 3;

    int COLUMN_VERSION_INDEX = 4;

}
