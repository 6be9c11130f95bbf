/*
 * Serializable value holder for an activity id, a desk title, link and icon, a group id, and two
 * flags for full-screen display and a more button; it has no logic beyond getters and setters.
 */
package com.dh.flash.game.js.PostInfo;

import java.io.Serializable;

public class OpenShareFunctionOption implements Serializable
{
	private String activityId;
	private String deskTitle;
	private String qqGroupId;
	
	private String deskLink;
	private String deskIcon;
	private boolean isDeskFullScreen;
	
	private boolean showDeskMoreBtn;
	
	public String getActivityId()
	{
		return activityId;
	}
	public void setActivityId(String activityId)
	{
		this.activityId = activityId;
	}
	public String getQqGroupId()
	{
		return qqGroupId;
	}
	public void setQqGroupId(String qqGroupId)
	{
		this.qqGroupId = qqGroupId;
	}
	public String getDeskTitle() {
		return deskTitle;
	}
	public void setDeskTitle(String deskTitle) {
		this.deskTitle = deskTitle;
	}
	public String getDeskLink() {
		return deskLink;
	}
	public void setDeskLink(String deskLink) {
		this.deskLink = deskLink;
	}
	public String getDeskIcon() {
		return deskIcon;
	}
	public void setDeskIcon(String deskIcon) {
		this.deskIcon = deskIcon;
	}
	/**
	 * Accessor names do not match the field names, so bean-style property names derived from them
	 * are deskIsFullScreen and deskShowMoreBtn, not isDeskFullScreen and showDeskMoreBtn.
	 */
	public boolean isDeskIsFullScreen() {
		return isDeskFullScreen;
	}
	public void setDeskIsFullScreen(boolean deskIsFullScreen) {
		this.isDeskFullScreen = deskIsFullScreen;
	}
	public boolean isDeskShowMoreBtn() {
		return showDeskMoreBtn;
	}
	public void setDeskShowMoreBtn(boolean deskShowMoreBtn) {
		this.showDeskMoreBtn = deskShowMoreBtn;
	}
	
}
