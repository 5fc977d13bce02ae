/*
 * Shows a dialog over PhotoSignTrueActivity that asks for an email address if none is stored, and
 * otherwise offers to spend a credit on an upload. The constructor shows the email panel when the
 * first credit row's email share is the text "null" and the upload panel otherwise; show() opens
 * the keyboard only in the email case. A valid email is saved through UserCreditsDAO, and the
 * dialog then switches to the upload panel with refreshed credits. The upload button starts
 * TestUploadParser with the file details held in PhotoSignTrueActivity's static fields.
 */
package com.ixletro.tabs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletro.R;
import com.ixletro.bean.UserCredits;
import com.ixletro.db.UserCreditsDAO;
import com.ixletro.parser.TestUploadParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailDialog extends Dialog implements android.view.View.OnClickListener {

	

	private EditText emailEditText;
	private Button emailOkBtn, emailcancelBtn,UploadokBtn,UploadCancelBtn;
	private Context context ;
	private LinearLayout emailgetLayout,uploadLinearLayout;
	private ArrayList<UserCredits> userDB;
	private TextView userCredits;

	private InputMethodManager imm;

	public EmailDialog(Context context) {
		super(context);
		// The context must be a PhotoSignTrueActivity, because the constructor and the focus
		// listener cast it to reach its window.
		this.context = context;
		imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		((PhotoSignTrueActivity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.email_dialog);
		// Not cancelable, so the back key does not close it; only the two cancel buttons dismiss
		// it.
		this.setCancelable(false);
		emailgetLayout =(LinearLayout)findViewById(R.id.emailgetLayout);
		uploadLinearLayout = (LinearLayout) findViewById(R.id.uploadLinearLayout);
		// At least one credit row must exist, because get(0) throws on an empty list here and in
		// show().
		userDB =UserCreditsDAO.getDao(context).fetchAll();
		if(userDB.get(0).getEmailShare().equalsIgnoreCase("null")){
			emailgetLayout.setVisibility(View.VISIBLE);
			uploadLinearLayout.setVisibility(View.GONE);
		}else{
			emailgetLayout.setVisibility(View.GONE);
			uploadLinearLayout.setVisibility(View.VISIBLE);
		}
	
		userCredits = (TextView) findViewById(R.id.userCreditTextview);
		
		emailcancelBtn = (Button)findViewById(R.id.emailCancelBtn);
		emailcancelBtn.setOnClickListener(this);
		
		emailOkBtn = (Button)findViewById(R.id.emailOkBtn);
		emailOkBtn.setOnClickListener(this);
		
		emailEditText = (EditText)findViewById(R.id.emailId);
		emailEditText.setFocusable(true);
		emailEditText.setFocusableInTouchMode(true);
		
		emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (hasFocus) {
					
					((PhotoSignTrueActivity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				
			}
		});
		
		
		
		UploadokBtn=(Button)findViewById(R.id.usecredits);
		UploadokBtn.setOnClickListener(this);
		
		
		UploadCancelBtn=(Button)findViewById(R.id.uploadCancelBtn);
		UploadCancelBtn.setOnClickListener(this);
		
	}
	
	
	
	private void emailValid(String email) {
		
		Pattern p = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher m = p.matcher(email);
		boolean matchFound = m.matches();
		
		if (matchFound) {
			
			PhotoSignTrueActivity.userEmailId = email;
			System.out.println("Email in Custom  "+PhotoSignTrueActivity.userEmailId);
			userDB = UserCreditsDAO.getDao(context).fetchAll();
				UserCreditsDAO.getDao(context).updateUserEmail(email,1,4);
				emailgetLayout.setVisibility(View.GONE);
				// The rows are reloaded after the update so both credit labels show the stored
				// value.
				userDB = UserCreditsDAO.getDao(context).fetchAll();
				PhotoSignTrueActivity.creditTextView.setText("Credit "+ userDB.get(0).getUserCredit());
				userCredits.setText("You have "+ userDB.get(0).getUserCredit() +" Credit");
				uploadLinearLayout.setVisibility(View.VISIBLE);
				
				
				
		} else {
			Toast toastView = Toast.makeText(context, "Wrong Email ID-please enter E-mail again", Toast.LENGTH_SHORT);
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
			
		}

	}

	
	
	
   public void onClick(View v) {
	   // Every button hides the keyboard first, whichever action follows.
	   imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);
	   if(v==emailcancelBtn){
		   dismiss();
	   }
	   if(v==emailOkBtn){
		   String emailid = emailEditText.getText().toString();
		   emailValid(emailid);
	   }
	   
	   
	   if(v==UploadokBtn){
		   // Disabled so repeated taps cannot start a second upload; nothing here enables it
		   // again.
		   UploadokBtn.setEnabled(false);
			new TestUploadParser (context).execute(new TestUploadParser.Payload(TestUploadParser.UploadTaskType.PhotoViewUpload,
					new Object[]{context,PhotoSignTrueActivity.currentOption,PhotoSignTrueActivity.Uploadfilename,PhotoSignTrueActivity.CameraUploadName}));
	   }
	   if(v==UploadCancelBtn){
		   dismiss();
	   }
}
   
   @Override
public void show() {
	super.show();
	if(userDB.get(0).getEmailShare().equalsIgnoreCase("null")){
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}

}
