/*
 * Chapter section kinds, each tied to a fixed integer code returned by getValue.
 */
package no.prinelor.pediatri.models;

public enum ChapterSectionType {
	NONE(0), GENERAL(1), EMERGENCY(2);
	private final int value;

	private ChapterSectionType(int chapterSectionType) {
		this.value = chapterSectionType;
	}

	public int getValue() {
		return value;
	}
}
