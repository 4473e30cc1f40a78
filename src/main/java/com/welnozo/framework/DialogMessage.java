package com.welnozo.framework;

/**
 * A dialog that AppServices shows on the UI thread. url holds the address to open, or the product
 * id of an in-app offer. A notification shows only msg, as a toast.
 */
public class DialogMessage {
	public String title;
	public String msg;
	public String buttonOk;
	public String buttonCancel;
	public String buttonNeutral;
	public String url;
	public boolean isNotification;

	public DialogMessage(String title, String msg, String buttonOk, String buttonCancel, String buttonNeutral, String url) {
		this(title, msg, buttonOk, buttonCancel, buttonNeutral, url, false);
	}

	public DialogMessage(String title, String msg, String buttonOk, String buttonCancel, String buttonNeutral, String url,
			boolean isNotification) {
		this.title = title;
		this.msg = msg;
		this.buttonOk = buttonOk;
		this.buttonCancel = buttonCancel;
		this.buttonNeutral = buttonNeutral;
		this.url = url;
		this.isNotification = isNotification;
	}
}
