package no.prinelor.pediatri.models;

import java.io.Serializable;

/**
 * A row of ZCONTENTDATA: the heading and HTML text of a chapter, or a category that only lists
 * sub-chapters.
 */
public class ContentData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * ZCONTENTTYPE of a chapter that lists sub-chapters; every other type is an article.
	 */
	public static final String TYPE_CATEGORY = "category";

	private int id;
	private int chapterId;
	private String type;
	private String heading;
	private String name;
	private String text;
	private String url;

	/**
	 * Strips the leading numbering from a display name, e.g. "2.1 Feber" gives "Feber".
	 */
	public static String removeNumbers(String name) {
		return name.replaceFirst("^[0-9.]+\\s*", "");
	}

	public boolean isCategory() {
		return TYPE_CATEGORY.equals(type);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
