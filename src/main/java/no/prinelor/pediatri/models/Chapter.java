/*
 * Holds one chapter's id, name, section, parent id and path, together with the id and the loaded
 * object of its content. It is Serializable with a fixed serialVersionUID, so a whole Chapter,
 * including its ContentData, can travel inside an Intent extra. The tests read it back through
 * getSerializableExtra("chapter").
 */
package no.prinelor.pediatri.models;

import java.io.Serializable;

/**
 * A row of ZCHAPTER with its content data. Passed between screens as an Intent extra.
 */
public class Chapter implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private ChapterSectionType section;
	/**
	 * Id of the content row; contentData below holds the loaded object and stays null until set.
	 */
	private int contentDataId;
	private int parentId;
	private String path;
	private ContentData contentData;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ChapterSectionType getSection() {
		return section;
	}

	public void setSection(ChapterSectionType section) {
		this.section = section;
	}

	public int getContentDataId() {
		return contentDataId;
	}

	public void setContentDataId(int contentDataId) {
		this.contentDataId = contentDataId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public ContentData getContentData() {
		return contentData;
	}

	public void setContentData(ContentData contentData) {
		this.contentData = contentData;
	}
}
