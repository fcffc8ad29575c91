/*
 * Cached copy of the current Facebook profile's id and names, plus a picture URL fetched
 * separately, turned into a JSON object for Lua. setInfo refreshes the fields only when a
 * different Profile object arrives, and that refresh clears the picture URL so a new one gets
 * fetched. clean empties everything.
 */
package com.syroren.facebook;

import com.facebook.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUserInfo {

	private String id;
	private String name;

	private String pictureUrl;

	private String firstName;
	private String middleName;
	private String lastName;

	private Profile profile;

	public void setInfo(Profile profile) {
		// This compares references, not contents, so a new Profile object with the same data still
		// resets pictureUrl.
		if (this.profile != profile) {
			this.profile = profile;
			this.id = profile.getId();
			this.name = profile.getName();
			this.firstName = profile.getFirstName();
			this.middleName = profile.getMiddleName();
			this.lastName = profile.getLastName();
			this.pictureUrl = null;
		}
	}

	public void clean() {
		this.profile = null;
		this.id = null;
		this.name = null;
		this.pictureUrl = null;
		this.firstName = null;
		this.middleName = null;
		this.lastName = null;
	}

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			// put with a null value leaves the key out, so before a picture arrives the JSON has
			// no picture_url key at all.
			jsonObject.put("id", id);
			jsonObject.put("name", name);
			jsonObject.put("picture_url", pictureUrl);

			jsonObject.put("first_name", firstName);
			jsonObject.put("middle_name", middleName);
			jsonObject.put("last_name", lastName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Only null counts as empty; Facebook.getUserPicture never stores an empty string here.
	 */
	public boolean isEmptyPic() {
		return this.pictureUrl == null;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
