/*
 * Small stand-in for the map SDK, which can't be had: the registration dialog, which only says
 * that the serial number can't be checked here.
 */
package mapwork.swift.controls;

import android.app.AlertDialog;
import android.content.Context;

public class RegisterDialog extends AlertDialog {
	public RegisterDialog(Context context) {
		super(context);
		setTitle("注册");
		setMessage("此处无法校验序列号。");
	}
}
