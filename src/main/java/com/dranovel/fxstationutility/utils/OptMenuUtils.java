/*
 * Builds a drop-down popup listing option strings, with item clicks sent to the listener given at
 * construction. createPopWindow must run first; until then optMenu is null, so showPopWindow and
 * dismiss would throw.
 */
package com.dranovel.fxstationutility.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranovel.fxstationutility.R;

public class OptMenuUtils {
	private Context context;
	/**
	 * Null until createPopWindow runs; each call replaces it with a new window.
	 */
	PopupWindow optMenu;
	private String[] opts;
	
	private AdapterView.OnItemClickListener onItemClickListener;
	public OptMenuUtils(Context context, String[] opts, AdapterView.OnItemClickListener onItemClickListener){
		this.context = context;
		this.opts = opts;
		this.onItemClickListener = onItemClickListener;
		
	}
	
	public void createPopWindow(){
		View view = LayoutInflater.from(this.context).inflate(R.layout.opt_list_popwindow, null);
		ListView optListView = (ListView) view.findViewById(R.id.opt_list_view);
		optListView.setOnItemClickListener(this.onItemClickListener);
		optListView.setAdapter(new ArrayAdapter<String>(this.context, R.layout.opt_item_popwindow, 
				                                         R.id.opt_item, this.opts));
		// Width is a fixed 150 pixels, height wraps the list, and true makes the popup focusable.
		this.optMenu = new PopupWindow(view, 150, LayoutParams.WRAP_CONTENT, true);
		// Outside touches dismiss the popup; setting a background drawable is needed for that on
		// older Android versions.
		this.optMenu.setOutsideTouchable(true);
		this.optMenu.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_tab));
	}
	
	public void showPopWindow(View anchor){
		this.optMenu.showAsDropDown(anchor);
	}
	
	public void dismiss(){
		this.optMenu.dismiss();
	}
}
