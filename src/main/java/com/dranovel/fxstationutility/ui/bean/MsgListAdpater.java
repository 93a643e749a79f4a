/*
 * Lists station messages from a Cursor whose column indexes come from StationMessage. Each getView
 * moves the cursor to the row and fills the id, title and content. It bolds the title when the
 * read flag is "0". When the new flag is "0", it writes is_new = "1" back through the content
 * resolver for that _id. Drawing a row therefore changes stored data. notifyDataSetChanged(Cursor)
 * swaps in a fresh cursor.
 */
package com.dranovel.fxstationutility.ui.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.provider.StationMessage;

public class MsgListAdpater extends BaseAdapter {

    private Context mContext;
    private Cursor mCursor;
    
    public MsgListAdpater(Context context, Cursor newMsgListCursor){
        this.mContext = context;
        this.mCursor = newMsgListCursor;

    }
    
    @Override
    public int getCount() {
        // The count follows the cursor, so the cursor must be open; this adapter never closes it.
        return mCursor.getCount();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
            viewHolder.msgListTitleView = (TextView)convertView.findViewById(R.id.message_title_view);
            viewHolder.msgListContentView = (TextView)convertView.findViewById(R.id.message_content_view);
            viewHolder.msgListIdView = (TextView)convertView.findViewById(R.id.message_id_view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // One cursor serves every row, so it must be positioned before each read; pos 3 moves it
        // to the fourth result row.
        mCursor.moveToPosition(pos);
        
        viewHolder.msgListIdView.setText(""+mCursor.getInt(StationMessage.COLUMN_ID_INDEX));
        viewHolder.msgListTitleView.setText(mCursor.getString(StationMessage.COLUMN_TITLE_INDEX));
        
        if("0".equals(mCursor.getString(StationMessage.COLUMN_ISREAD_INDEX))){  // unread: bold title
            viewHolder.msgListTitleView.getPaint().setFakeBoldText(true);
        }else{
            // Cleared explicitly because a recycled TextView's Paint may still be bold from an
            // earlier unread row.
            viewHolder.msgListTitleView.getPaint().setFakeBoldText(false);
        }
        
        String isNew = mCursor.getString(StationMessage.COLUMN_ISNEW_INDEX);
        if("0".equals(isNew)){    // 新消息
            // The id is read back from the text just set from the _id column.
            String msgId = viewHolder.msgListIdView.getText().toString();  // 设置已读
            ContentValues cv = new ContentValues();
            cv.put("is_new", "1");
            // Example: a row with _id 12 and is_new "0" runs update(CONTENT_URI, {is_new: "1"},
            // "_id = ? ", ["12"]) on the main thread. Later queries then see it as not new.
            mContext.getContentResolver().update(StationMessage.CONTENT_URI, cv, "_id = ? ", new String[]{msgId});
        }
        
        viewHolder.msgListContentView.setText(mCursor.getString(StationMessage.COLUMN_CONTENT_INDEX));
        
        return convertView;
    }


    static class ViewHolder {
        TextView msgListTitleView;
        TextView msgListContentView;
        TextView msgListIdView;
    }


    public void notifyDataSetChanged(Cursor newMsgListCursor) {
        mCursor = newMsgListCursor;
        super.notifyDataSetChanged();
    }


}
