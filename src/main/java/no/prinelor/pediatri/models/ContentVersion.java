package no.prinelor.pediatri.models;

import android.text.TextUtils;

import java.util.List;

/**
 * One edit of an article (a row of ZAUTHOREDIT) with the names of its authors.
 */
public class ContentVersion {
	private String description;
	private List<String> authors;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAuthors(List<String> authors) {
		this.authors = authors;
	}

	/**
	 * The authors' names joined with ", ".
	 */
	public String getAuthorsString() {
		return TextUtils.join(", ", authors);
	}
}
