/*
 * Dialog that edits the age, height and sex of the UserInfos object it is given and, on confirm,
 * returns that same object to an OnBodyFatDataListener. The sex radio buttons write into the
 * object as soon as one is checked, while age and height are written only when the confirm button
 * is pressed. After a successful confirm the listener is called and the dialog closes.
 */
package com.landario.hj.enjoy.ui.bluetooth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.libbodyfat.impl.OnBodyFatDataListener;

public class ChangeUserDialog extends Dialog implements View.OnClickListener {
	private EditText et_user_age;
	private EditText et_user_height;
	private RadioButton radio_male;
	private RadioButton radio_female;
	
	private RadioGroup radio_group_user;
	private Button btn_query_user;
	private UserInfos user;
	private OnBodyFatDataListener listener;
	
	
	public ChangeUserDialog(Context context, int theme, UserInfos user,OnBodyFatDataListener listener) {
		super(context, theme);
		this.user = user;
		this.listener = listener;
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chang_user_dialog);
		initViews();
	}
	private void initViews(){
		et_user_age = (EditText) findViewById(R.id.et_user_age);
		et_user_height = (EditText) findViewById(R.id.et_user_height);
		// The fields start from the current profile values, with any fraction dropped by the int
		// cast.
		et_user_age.setText(Integer.toString((int) user.getAge()));
		et_user_height.setText(Integer.toString((int) user.getHeight()));
		radio_male = (RadioButton) findViewById(R.id.radio_male);
		radio_female =(RadioButton) findViewById(R.id.radio_female);
		
		// Sex code 1 checks male and 2 checks female; any other code leaves both buttons
		// unchecked.
		if(user.getSex()==1){
			radio_male.setChecked(true);
		}else if(user.getSex()==2){
			radio_female.setChecked(true);
		}
		
		radio_group_user = (RadioGroup) findViewById(R.id.radio_group_user);
		radio_group_user.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Changes the shared profile right away, so a sex change stays in the object even
				// if the dialog is closed without confirming.
				switch (checkedId) {
				case R.id.radio_male:
					user.setSex(1);
					break;
					
				case R.id.radio_female:
					user.setSex(2);
					break;

				default:
					break;
				}
			}
		});
		btn_query_user =  (Button) findViewById(R.id.btn_query_user);
		btn_query_user.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_query_user:
			// Empty or non-numeric input is refused: the dialog stays open for another try and the
			// listener is not called.
			try {
				// If age parses but height does not, the new age is already stored in user when
				// the handler breaks out.
				user.setAge(Integer.valueOf(et_user_age.getText().toString()));
				user.setHeight(Integer.valueOf(et_user_height.getText().toString()));
			} catch (NumberFormatException e) {
				break;
			}
			// Hands back the same instance it was given; the activity replaces its field with it
			// and pushes it to a bound scale service.
			listener.setUserInfos(user);
			
			dismiss();
			break;

		default:
			break;
		}
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}


}
