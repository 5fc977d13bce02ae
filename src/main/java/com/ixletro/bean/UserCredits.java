/*
 * Holds userCredit, creditToearn, emailShare and Facebook and Twitter counts as plain fields with
 * getters and setters, tagging itself with BeanType.UserCredits through BaseBean.
 */
package com.ixletro.bean;

public class UserCredits extends BaseBean
{
	/**
	 * Int fields start at zero and emailShare at null until their setters run.
	 */
	private int userCredit;
	private int creditToearn;
	private String emailShare;
	private int facebookCount;
	private int twitterCount;
	public int getTwitterCount() {
		return twitterCount;
	}

	public void setTwitterCount(int twitterCount) {
		this.twitterCount = twitterCount;
	}

	public UserCredits()
	{
		super(BeanType.UserCredits);
	}

	public int getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(int userCredit) {
		this.userCredit = userCredit;
	}

	public int getCreditToearn() {
		return creditToearn;
	}

	public void setCreditToearn(int creditToearn) {
		this.creditToearn = creditToearn;
	}

	public String getEmailShare() {
		return emailShare;
	}

	public void setEmailShare(String emailShare) {
		this.emailShare = emailShare;
	}

	public int getFacebookCount() {
		return facebookCount;
	}

	public void setFacebookCount(int facebookCount) {
		this.facebookCount = facebookCount;
	}
}
