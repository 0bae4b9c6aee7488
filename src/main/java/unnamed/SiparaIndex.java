/*
 * Maps a flat quarter index to sipara labels and steps between neighbouring quarters. Each sipara
 * takes four consecutive indexes, so index / 4 is the sipara and the remainder is the quarter
 * within it. The stepping methods treat indexes 0 to 3 as a single stop and stop at 0 and 123,
 * returning -1 beyond them.
 */
package unnamed;

public final class SiparaIndex {
	static {
		// verse ranges of the four parts of each sipara; the table is built but not kept
		PartRanges[] ranges = {
			new PartRanges(0, new VerseRange(1, 1, 1, 7), null, null, null),
			new PartRanges(1, new VerseRange(2, 1, 2, 46), new VerseRange(2, 47, 2, 82), new VerseRange(2, 83, 2, 112), new VerseRange(2, 113, 2, 141)),
			new PartRanges(2, new VerseRange(2, 142, 2, 176), new VerseRange(2, 177, 2, 210), new VerseRange(2, 211, 2, 231), new VerseRange(2, 232, 2, 252)),
			new PartRanges(3, new VerseRange(2, 253, 2, 273), new VerseRange(2, 274, 3, 20), new VerseRange(3, 21, 3, 54), new VerseRange(3, 55, 3, 91)),
			new PartRanges(4, new VerseRange(3, 92, 3, 129), new VerseRange(3, 130, 3, 171), new VerseRange(3, 172, 3, 200), new VerseRange(4, 1, 4, 23)),
			new PartRanges(5, new VerseRange(4, 24, 4, 59), new VerseRange(4, 60, 4, 87), new VerseRange(4, 88, 4, 115), new VerseRange(4, 116, 4, 147)),
			new PartRanges(6, new VerseRange(4, 148, 5, 5), new VerseRange(5, 6, 5, 34), new VerseRange(5, 35, 5, 56), new VerseRange(5, 57, 5, 82)),
			new PartRanges(7, new VerseRange(5, 83, 5, 115), new VerseRange(5, 116, 6, 41), new VerseRange(6, 42, 6, 82), new VerseRange(6, 83, 6, 110)),
			new PartRanges(8, new VerseRange(6, 111, 6, 140), new VerseRange(6, 141, 6, 165), new VerseRange(7, 1, 7, 47), new VerseRange(7, 48, 7, 87)),
			new PartRanges(9, new VerseRange(7, 88, 7, 141), new VerseRange(7, 142, 7, 171), new VerseRange(7, 172, 7, 206), new VerseRange(8, 1, 8, 40)),
			new PartRanges(10, new VerseRange(8, 41, 8, 75), new VerseRange(9, 1, 9, 37), new VerseRange(9, 38, 9, 66), new VerseRange(9, 67, 9, 93)),
			new PartRanges(11, new VerseRange(9, 94, 9, 129), new VerseRange(10, 1, 10, 30), new VerseRange(10, 31, 10, 70), new VerseRange(10, 71, 11, 5)),
			new PartRanges(12, new VerseRange(11, 6, 11, 49), new VerseRange(11, 50, 11, 83), new VerseRange(11, 84, 12, 20), new VerseRange(12, 21, 12, 52)),
			new PartRanges(13, new VerseRange(12, 53, 12, 104), new VerseRange(12, 105, 13, 18), new VerseRange(13, 19, 14, 12), new VerseRange(14, 13, 14, 52)),
			new PartRanges(14, new VerseRange(15, 1, 15, 99), new VerseRange(16, 1, 16, 50), new VerseRange(16, 51, 16, 89), new VerseRange(16, 90, 16, 128)),
			new PartRanges(15, new VerseRange(17, 1, 17, 52), new VerseRange(17, 53, 17, 100), new VerseRange(17, 101, 18, 31), new VerseRange(18, 32, 18, 74)),
			new PartRanges(16, new VerseRange(18, 75, 19, 40), new VerseRange(19, 41, 19, 98), new VerseRange(20, 1, 20, 76), new VerseRange(20, 77, 20, 135)),
			new PartRanges(17, new VerseRange(21, 1, 21, 50), new VerseRange(21, 51, 21, 112), new VerseRange(22, 1, 22, 38), new VerseRange(22, 39, 22, 78)),
			new PartRanges(18, new VerseRange(23, 1, 23, 77), new VerseRange(23, 78, 24, 20), new VerseRange(24, 21, 24, 50), new VerseRange(24, 51, 25, 20)),
			new PartRanges(19, new VerseRange(25, 21, 25, 77), new VerseRange(26, 1, 26, 122), new VerseRange(26, 123, 27, 14), new VerseRange(27, 15, 27, 59)),
			new PartRanges(20, new VerseRange(27, 60, 28, 13), new VerseRange(28, 14, 28, 60), new VerseRange(28, 61, 28, 88), new VerseRange(29, 1, 29, 44)),
			new PartRanges(21, new VerseRange(29, 45, 30, 27), new VerseRange(30, 28, 31, 19), new VerseRange(31, 20, 32, 30), new VerseRange(33, 1, 33, 30)),
			new PartRanges(22, new VerseRange(33, 31, 33, 68), new VerseRange(33, 69, 34, 30), new VerseRange(34, 31, 35, 15), new VerseRange(35, 16, 36, 21)),
			new PartRanges(23, new VerseRange(36, 22, 37, 74), new VerseRange(37, 75, 37, 182), new VerseRange(38, 1, 38, 64), new VerseRange(38, 65, 39, 31)),
			new PartRanges(24, new VerseRange(39, 32, 39, 75), new VerseRange(40, 1, 40, 50), new VerseRange(40, 51, 41, 8), new VerseRange(41, 9, 41, 46)),
			new PartRanges(25, new VerseRange(41, 47, 42, 29), new VerseRange(42, 30, 43, 25), new VerseRange(43, 26, 44, 29), new VerseRange(44, 30, 45, 37)),
			new PartRanges(26, new VerseRange(46, 1, 46, 35), new VerseRange(47, 1, 48, 17), new VerseRange(48, 18, 49, 10), new VerseRange(49, 11, 51, 30)),
			new PartRanges(27, new VerseRange(51, 31, 53, 32), new VerseRange(53, 33, 55, 25), new VerseRange(55, 26, 56, 74), new VerseRange(56, 75, 57, 29)),
			new PartRanges(28, new VerseRange(58, 1, 59, 10), new VerseRange(59, 11, 61, 14), new VerseRange(62, 1, 64, 10), new VerseRange(64, 11, 66, 12)),
			new PartRanges(29, new VerseRange(67, 1, 68, 52), new VerseRange(69, 1, 71, 28), new VerseRange(72, 1, 74, 56), new VerseRange(75, 1, 77, 50)),
			new PartRanges(30, new VerseRange(78, 1, 82, 19), new VerseRange(83, 1, 88, 26), new VerseRange(89, 1, 97, 5), new VerseRange(98, 1, 114, 6))
		};
	}

	/**
	 * Splits the index into a sipara number and a quarter from 1 to 4.
	 */
	public static final String getSiparaLabel(int index) {
		int sipara = index / 4;
		// For index 9: sipara = 9 / 4 = 2, quarter = 9 - 8 + 1 = 2, which gives "Sipara 2 2/4".
		int quarter = (index - (sipara * 4)) + 1;
		return new StringBuffer("Sipara ").append(sipara).append(" ").append(quarter).append("/").append(4).toString();
	}

	/**
	 * Forward step from any index in 0 to 3 lands on 4, so indexes 1 to 3 are never reached by
	 * stepping forward.
	 */
	public static final int nextQuarter(int currentIndex) {
		if (currentIndex >= 0 && currentIndex < 4) {
			return 4;
		}
		// 123 is the last index, sipara 30 quarter 4; stepping past it yields -1, and the caller
		// then stays on the current quarter.
		if (currentIndex >= 123) {
			return -1;
		}
		return currentIndex + 1;
	}

	/**
	 * Backward step from 1 to 4 goes straight to 0; for example, previousQuarter(5) is 4 and
	 * previousQuarter(4) is 0.
	 */
	public static final int previousQuarter(int currentIndex) {
		if (currentIndex > 0 && currentIndex <= 4) {
			return 0;
		}
		// At index 0 or below there is nothing earlier, so it returns -1.
		if (currentIndex <= 0) {
			return -1;
		}
		return currentIndex - 1;
	}
}
