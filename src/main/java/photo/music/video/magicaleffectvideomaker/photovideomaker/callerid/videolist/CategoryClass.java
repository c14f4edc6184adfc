/*
 * Serializable category record filled by Gson from JSON, with each field bound to the key in its
 * @SerializedName; the getters and setters only pass values through.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryClass implements Serializable {



	@SerializedName("id")
	public int id;

	@SerializedName("Name")
	public String Name;

	@SerializedName("Icon")
	public String Icon;

	/**
	 * The annotation value must match the JSON key exactly as spelled, or Gson leaves the field
	 * null.
	 */
	@SerializedName("Piority")
	public  String Piority;

	public String getIcon() {
		return Icon;
	}

	public int getId() {
		return id;
	}
	public String getName() {
		return Name;
	}
	public String getPiority() {
		return  Piority;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public void setPiority(String piority) {
		this.Piority = piority;
	}

}
