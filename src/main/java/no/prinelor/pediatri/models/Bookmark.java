/*
 * Holds one bookmark: its own id, its sort position, the id of the chapter it points to and, once
 * a caller attaches it, that Chapter object.
 */
package no.prinelor.pediatri.models;

/**
 * A user bookmark; position gives its place in the bookmarks list.
 */
public class Bookmark {
	private int id;
	private long position;
	private int chapterId;
	/**
	 * Stays null until setChapter is called; chapterId alone links the bookmark to its chapter.
	 */
	private Chapter chapter;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}
}
