/*
 * Registers a cloud account from an email field and two password fields, handing the network work
 * to a service register manager taken from SimpleFactory. When the first password field gains
 * focus, the typed email is checked in a background task. The commit button validates all fields
 * locally, then starts a background registration that sends the password Base64 encoded. Each task
 * adds this fragment as a listener before calling the manager and removes it in onPostExecute.
 * Replies arrive in onServiceRegisterState, which either sets a status icon on the email field or
 * reacts to a registration result.
 */
package com.dranovel.fxstationutility.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.factory.SimpleFactory;
import com.dranovel.fxstationutility.manager.interfaces.IServiceRegisterManager;
import com.dranovel.fxstationutility.ui.activity.listener.ServiceRegisterManagerListener;
import com.dranovel.fxstationutility.utils.Base64Encoder;
import com.dranovel.fxstationutility.utils.RegexUtils;

public class CloudRegisterFragment extends Fragment implements ServiceRegisterManagerListener, View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * Holds the fully qualified name of CloudRegisterActivity, not of this fragment.
     */
    public static final String ACTIVITY_ID = CloudRegisterActivity.class.getName();
	private static final String TAG = "CloudRegisterFragment";

    EditText mEmailEdit;
    EditText mFirstPwdEdit;
    EditText mSecondPwdEdit;
    Button mRegisterBtn;

    private View mLayout;

    private IServiceRegisterManager mServiceRegisterManager;
    private AsyncTask<Void, Void, Void> mRegisterAsyncTask;
    private AsyncTask<Void, Void, Boolean> mCheckEmailAsyncTask;

    private SharedPreferences mEmailPref;
    /**
     * Set by save() just before register(); after a successful registration,
     * onServiceRegisterState writes this email to mEmailPref under lastCloudEmailAddress.
     */
    private String mSaveEmail;
    private String mSavePwd;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before this method, but the manager and preferences are only used from
        // user input and callbacks, which come later.
        mServiceRegisterManager = SimpleFactory.simpleFactory.getServiceRegisterManager();
        mEmailPref = getActivity().getSharedPreferences("EmailAddress", Context.MODE_APPEND);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mLayout = inflater.inflate(R.layout.cloud_register_fragment, container, false);

        initViews();

        return mLayout;
    }

    public void initViews() {

        mEmailEdit = (EditText) mLayout.findViewById(R.id.cloud_register_email);
        mEmailEdit.setOnFocusChangeListener(this);
        // Clears any compound drawables so the email field starts without a check or cross icon.
        mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mFirstPwdEdit = (EditText) mLayout.findViewById(R.id.cloud_register_first_password);
        mFirstPwdEdit.setOnFocusChangeListener(this);
        // Only the email and first password fields get the focus listener, so focus on this field
        // starts no email check.
        mSecondPwdEdit = (EditText) mLayout.findViewById(R.id.cloud_register_second_password);
        mRegisterBtn = (Button) mLayout.findViewById(R.id.commit);
        mRegisterBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commit:

            Log.i(TAG, "cb---onClick--register2");
            String email = mEmailEdit.getText().toString();
            String firstPwd = mFirstPwdEdit.getText().toString();
            String secondPwd = mSecondPwdEdit.getText().toString();
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(firstPwd)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.service_content_not_null),
                        Toast.LENGTH_LONG).show();
            } else if (!RegexUtils.isNoBlankSpace(email) || !RegexUtils.isNoBlankSpace(firstPwd)
                    || email.contains("%") || firstPwd.contains("%")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.email_wrong), Toast.LENGTH_LONG).show();
            } else if (!RegexUtils.checkEmail(email) || !RegexUtils.regexSSID(firstPwd)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.data_not_support), Toast.LENGTH_LONG)
                        .show();
            } else if (!firstPwd.equals(secondPwd)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pwd_not_equal), Toast.LENGTH_LONG)
                        .show();
                // A mismatch clears both password fields. If focus then moves to the first one,
                // onFocusChange starts another email check.
                mFirstPwdEdit.setText("");
                mSecondPwdEdit.setText("");
                mFirstPwdEdit.requestFocus();
            } else {
            	// Keeps the plain email and password in fields, while the manager receives the
            	// Base64 form of the password's bytes in the platform default charset.
            	save(email, firstPwd);
            	//send to register service
                register(email, Base64Encoder.encode(firstPwd.getBytes()));
                

            }
            break;
            default:
                break;
        }
    }
    
    public void save(String email,String password){
    
    	mSaveEmail = email;
    	mSavePwd = password;
    }

    /**
     * Repeats the email checks from onClick off the UI thread and asks the manager only if all of
     * them pass. Each call replaces mCheckEmailAsyncTask, so onDetach can cancel only the most
     * recent check.
     */
    public void checkEmail(final String email) {
        mCheckEmailAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Log.d(TAG, "checkEmail(): doInBackground");
                boolean isEmail = 
                		!TextUtils.isEmpty(email) && RegexUtils.isNoBlankSpace(email) && !email.contains("%")
                        && RegexUtils.checkEmail(email);
                if (isEmail) {
                    // Added before the request so that the manager's reply reaches
                    // onServiceRegisterState.
                    mServiceRegisterManager.addListener(CloudRegisterFragment.this);
                    mServiceRegisterManager.getCheckEmailInfo(email, getActivity());
                } else {
                    Log.d(TAG, "cb--is not email");
                }

                return isEmail;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                Log.d(TAG, "checkEmail(): onPostExecute");

                // A false result means the email failed the local checks, so a cross icon is set
                // here. For a true result, the icon is set by the manager's reply instead.
                if (!result) {
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.email_not_support), Toast.LENGTH_LONG).show();
                    mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                            R.drawable.ic_list_off), null);
                }
                // Runs on both paths, including the invalid-email path where no listener was
                // added.
                mServiceRegisterManager.removeListener(CloudRegisterFragment.this);
                super.onPostExecute(result);
            }
        };
        mCheckEmailAsyncTask.execute();
    }

    /**
     * Follows the same add, call, remove pattern as checkEmail. Success or failure is reported
     * only through onServiceRegisterState.
     */
    private void register(final String email, final String password) {

        mRegisterAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void result) {
                Log.d(TAG, "register(): register end");
                mServiceRegisterManager.removeListener(CloudRegisterFragment.this);
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                Log.d(TAG, "register(): doInBackground");
                mServiceRegisterManager.addListener(CloudRegisterFragment.this);
                mServiceRegisterManager.getRegisterInfo(email, password, getActivity());
                return null;
            }
        };
        mRegisterAsyncTask.execute();
    }

    
    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach()");
        // cancel(true) may interrupt a background thread that is still running; clearing the field
        // drops the reference to the finished or cancelled task.
        if (mRegisterAsyncTask != null) {
            mRegisterAsyncTask.cancel(true);
            mRegisterAsyncTask = null;
        }
        if (mCheckEmailAsyncTask != null) {
            mCheckEmailAsyncTask.cancel(true);
            mCheckEmailAsyncTask = null;
        }
        // a cancelled task skips onPostExecute, which removes the listener
        mServiceRegisterManager.removeListener(this);

        super.onDetach();
    }

    @Override
    public void onServiceRegisterState(final boolean state, final String msg) {
        Log.e(TAG, "onServiceLoginState");
        // the reply may come after the page has been left
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The manager may call back from a non-UI thread, so all view and fragment work is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            	// The two fixed messages come from the email check and only change the icon. Any
            	// other message is treated as a registration result and shown to the user as is.
            	if(msg.equals("isAvailable")){
            		
            		mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
            		    	                R.drawable.ic_list_on), null);         	
            		    	        Toast.makeText(getActivity(),
            		    	    	                getString(R.string.email_available),
            		    	    	                Toast.LENGTH_SHORT).show(); 
            		    	        Log.d(TAG,"the email is available");
            	}else if(msg.equals("isRegistered")){
            		
            		Log.d(TAG,"the email is registered");  
            		mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
            		         		     		                R.drawable.ic_list_off), null);
            		         		     		        Toast.makeText(getActivity(),
            		         		     		    	                getString(R.string.email_registered),
            		         		     		    	                Toast.LENGTH_SHORT).show();  
            		         		     		    	      
            	}else{
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                // On failure all three fields are cleared and focus returns to the email field.
                // That focus change removes the email icon in onFocusChange.
                if (!state) {
                    mEmailEdit.setText("");
                    mFirstPwdEdit.setText("");
                    mSecondPwdEdit.setText("");
                    mEmailEdit.requestFocus();
                } else {
                	// The keyboard is hidden using the button's window token before the fragment
                	// is replaced and this view is removed.
                	hideInputMethod(mRegisterBtn);
					
                    CloudLoginFragment loginFragment = new CloudLoginFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    // commit() schedules the replacement and does not run it at once, so
                    // mEmailPref and mSaveEmail can still be used on the next lines.
                    fragmentManager.beginTransaction().replace(R.id.main_layout, loginFragment).commit();

                    SharedPreferences.Editor editor = mEmailPref.edit();
                    editor.putString("lastCloudEmailAddress", mSaveEmail);
                    // Editor.commit writes synchronously on the UI thread and stores the email
                    // that was saved when the user tapped commit.
                    editor.commit();
                    
                }
            }
            	}
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.cloud_register_email:
                // Removes a stale check or cross icon as soon as the user returns to edit the
                // email.
                if (hasFocus) {
                    mEmailEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                break;
            case R.id.cloud_register_first_password:
                Log.d(TAG, "onFocusChange: hasFocus is " + hasFocus);
                // Each time the field gains focus, a new check starts. Losing focus does nothing;
                // the case then falls through to default, which only breaks.
                if (hasFocus) {
                    checkEmail(mEmailEdit.getText().toString());
                }
            default:
                break;
        }
    }

    private void hideInputMethod(View view) {
        // The keyboard is hidden only when both the service and the view are available. Flag 0
        // requests no special hide behaviour.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
