// Stand-in for the Facebook SDK's login button kept in the project's package: a tap signs in or
// out through Facebook, and the button's text says which it will do next.
package com.ixletro.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class LoginButton extends Button {

	private Facebook fb;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(final Activity activity, final Facebook fb, final String[] permissions) {
		this.fb = fb;
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (fb.isSessionValid()) {
					fb.logout(getContext());
				} else {
					fb.authorize(activity, permissions);
				}
				updateText();
			}
		});
		updateText();
	}

	private void updateText() {
		setText(fb.isSessionValid() ? "Logout" : "Login");
	}
}
