/*
 * Records one visit: its id, the id of the visited chapter and the time of the visit, with an
 * optional Chapter object attached.
 */
package no.prinelor.pediatri.models;

import java.util.Date;

/**
 * One visit of a chapter.
 */
public class HistoryItem {
	private int id;
	private int chapterId;
	/**
	 * The getter returns this same Date instance, so changing the returned Date changes this item.
	 */
	private Date date;
	private Chapter chapter;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}
}
