/*
 * Talks to the router's power-saving schedule interfaces. Each method builds ordered query
 * parameters and passes them to ServiceHttpConnect.callJSONEntity with an anonymous IJSONAnalytic,
 * and that callback turns the reply text into a result bean. A missing key or non-JSON text makes
 * the callback return null for its bean, while network failures show up in the JSONEntity that
 * callJSONEntity builds. Listing converts router times for display with NumUtils.savePowerTime,
 * and add and edit convert displayed times back with NumUtils.convertTimeToNumType.
 */
package com.dranovel.fxstationutility.dao;

import android.content.Context;
import android.util.Log;

import com.dranovel.fxstationutility.bean.DaoSavePowerBeanList;
import com.dranovel.fxstationutility.bean.OperateResult;
import com.dranovel.fxstationutility.dao.interfaces.ISavePowerDao;
import com.dranovel.fxstationutility.json.JSONEntity;
import com.dranovel.fxstationutility.json.interfaces.IJSONAnalytic;
import com.dranovel.fxstationutility.ui.bean.SavePowerBean;
import com.dranovel.fxstationutility.utils.NumUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节能设置DAO
 * 
 * 
 */
public class SavePowerDao implements ISavePowerDao {

	private static final String TAG = "SavePowerDao";
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static SavePowerDao sSavePowerDao = new SavePowerDao();

	public static SavePowerDao getInstance() {
		return sSavePowerDao;
	}

	/**
	 * Sends action=get, then reads the retPowersave object: first the login flag, then the entries
	 * of Powersavelist, each into a SavePowerBean. A null or empty ip makes callJSONEntity use the
	 * address taken from the Wi-Fi connection.
	 */
	@Override
	public JSONEntity<DaoSavePowerBeanList> getSavePowerList(String ip,
			final Context context) {
		// LinkedHashMap keeps insertion order, and that order becomes the order of the query
		// parameters in the URL that ServiceHttpConnect.call builds.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("action", "get");

		return ServiceHttpConnect
				.callJSONEntity(ip, "routerGetSavePowerList",
						map, new IJSONAnalytic<DaoSavePowerBeanList>() {
							@Override
							public DaoSavePowerBeanList analytic(String results) {
								DaoSavePowerBeanList daoSavePowerBeanList = new DaoSavePowerBeanList();
								try {
									JSONObject jsonObject = (new JSONObject(
											results))
											.getJSONObject("retPowersave");
									daoSavePowerBeanList.setAlreadyLogin(jsonObject
											.getInt("ALREADYLOGIN"));

									List<SavePowerBean> savePowerList = new ArrayList<SavePowerBean>();
									SavePowerBean savePowerBean = null;
									// The cast throws ClassCastException rather than JSONException
									// if Powersavelist exists but is not an array, and the catch
									// below handles only JSONException.
									JSONArray powerSaveList = (JSONArray) jsonObject
											.get("Powersavelist");
									// An empty array still reaches setmSavePowerList, so callers
									// get an empty list, not null.
									if (powerSaveList.length() > 0) {
										for (int i = 0; i < powerSaveList
												.length() - 1; i++) {

											JSONObject mJsonObject = powerSaveList
													.getJSONObject(i);
											if (mJsonObject != null
													&& !mJsonObject
															.equals("null")) {
												savePowerBean = new SavePowerBean();
												String startTime = mJsonObject
														.getString("StartTime");
												String endTime = mJsonObject
														.getString("EndTime");

												// An empty StartTime stays empty instead of going
												// through NumUtils.savePowerTime, so a slot with no
												// time shows blank; EndTime below follows the same
												// rule.
												if (startTime.equals("")) {
													savePowerBean
															.setmStartTime("");
												} else {
													savePowerBean
															.setmStartTime(NumUtils.savePowerTime(startTime,
																	context));
												}
												if (endTime.equals("")) {
													savePowerBean
															.setmEndTime("");
												} else {
													savePowerBean
															.setmEndTime(NumUtils.savePowerTime(endTime,
																	context));
												}

												// Num, Day and Wlanstatus are copied as raw strings.
												// getString throws JSONException when a key is
												// missing, and that discards the whole list, not
												// just this entry.
												savePowerBean
														.setmNum(mJsonObject
																.getString("Num"));
												savePowerBean
														.setmRepeatDay(mJsonObject
																.getString("Day"));
												savePowerBean
														.setmSavePowerStatus(mJsonObject
																.getString("Wlanstatus"));
												savePowerBean.setmTag("");
												savePowerList
														.add(savePowerBean);
											}
										}
									}
									// The list is attached only after every entry has been read.
									daoSavePowerBeanList
											.setmSavePowerList(savePowerList);
								} catch (JSONException e) {
									Log.i(TAG, "JSONException = "
											+ e.getMessage());
									// A parse failure gives a null payload. callJSONEntity still
									// wraps it with a true success flag, so callers must check the
									// payload for null as well as the flag.
									daoSavePowerBeanList = null;
								}
								Log.i(TAG, "daoSavePowerBeanList = "
										+ daoSavePowerBeanList);
								return daoSavePowerBeanList;
							}
						}, context);
	}

	/**
	 * Sends the whole entry, including Num, which identifies the slot to change. The displayed
	 * start and end times are converted back with NumUtils.convertTimeToNumType. Reads the login
	 * flag and the PowerSaveSetresult code from retPowerSaveSetresult.
	 */
	@Override
	public JSONEntity<OperateResult> editSavePower(String ip,
			SavePowerBean powerBean, final Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Num", powerBean.getmNum());
		map.put("Day", powerBean.getmRepeatDay());
		map.put("StartTime", NumUtils.convertTimeToNumType(powerBean
				.getmStartTime()));
		map.put("EndTime",
				NumUtils.convertTimeToNumType(powerBean.getmEndTime()));
		map.put("Wlanstatus", powerBean.getmSavePowerStatus());
		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect
				.callJSONEntity(ip, "routerEditSavePower", map,
						new IJSONAnalytic<OperateResult>() {
							@Override
							public OperateResult analytic(String results) {
								OperateResult operateResult = new OperateResult();
								try {
									JSONObject jsonObject = (new JSONObject(
											results))
											.getJSONObject("retPowerSaveSetresult");
									// Both getInt calls must succeed; if either key is missing,
									// the whole OperateResult becomes null.
									operateResult
											.setAlreadyLogin(jsonObject
													.getInt("ALREADYLOGIN"));
									operateResult
											.setResultCode(jsonObject
													.getInt("PowerSaveSetresult"));
								} catch (JSONException e) {
									Log.i(TAG, "removeBlack JSONException = "
											+ e.getMessage());
									operateResult = null;
								}
								Log.i(TAG, "operateResult = " + operateResult);
								return operateResult;
							}
						}, context);
	}

	/**
	 * Builds the same parameters as editSavePower but without Num. Reads the outcome from
	 * retPowerSaveAddresult and PowerSaveAddresult.
	 */
	@Override
	public JSONEntity<OperateResult> addSavePower(String ip,
			SavePowerBean powerBean, final Context context) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("Day", powerBean.getmRepeatDay());
		map.put("StartTime", NumUtils.convertTimeToNumType(powerBean
				.getmStartTime()));
		map.put("EndTime",
				NumUtils.convertTimeToNumType(powerBean.getmEndTime()));
		map.put("Wlanstatus", powerBean.getmSavePowerStatus());
		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect
				.callJSONEntity(ip, "routerAddSavePower", map,
						new IJSONAnalytic<OperateResult>() {
							@Override
							public OperateResult analytic(String results) {
								OperateResult operateResult = new OperateResult();
								try {
									JSONObject jsonObject = (new JSONObject(
											results))
											.getJSONObject("retPowerSaveAddresult");
									operateResult
											.setAlreadyLogin(jsonObject
													.getInt("ALREADYLOGIN"));
									operateResult
											.setResultCode(jsonObject
													.getInt("PowerSaveAddresult"));
								} catch (JSONException e) {
									Log.i(TAG, "removeBlack JSONException = "
											+ e.getMessage());
									operateResult = null;
								}
								Log.i(TAG, "operateResult = " + operateResult);
								return operateResult;
							}
						}, context);
	}

	/**
	 * Deletes one slot by its number string, using action=del. Reads the login flag and the
	 * PowerSaveDelresult code from retPowerSaveDelresult.
	 */
	@Override
	public JSONEntity<OperateResult> removeSavePower(String ip,
			String savePowerNumStr, final Context context) {

		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("action", "del");
		map.put("Num", savePowerNumStr);

		Log.i(TAG, "map = " + map);
		return ServiceHttpConnect
				.callJSONEntity(ip, "routerRemoveSavePower",
						map, new IJSONAnalytic<OperateResult>() {
							@Override
							public OperateResult analytic(String results) {
								OperateResult operateResult = new OperateResult();
								try {
									JSONObject jsonObject = (new JSONObject(
											results))
											.getJSONObject("retPowerSaveDelresult");
									operateResult
											.setAlreadyLogin(jsonObject
													.getInt("ALREADYLOGIN"));
									operateResult
											.setResultCode(jsonObject
													.getInt("PowerSaveDelresult"));
								} catch (JSONException e) {
									Log.i(TAG, "removeBlack JSONException = "
											+ e.getMessage());
									operateResult = null;
								}
								Log.i(TAG, "operateResult = " + operateResult);
								return operateResult;
							}
						}, context);
	}

}
