package com.project.salestracking;

import static org.junit.Assert.assertTrue;

import com.project.salestracking.common.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	// The strings match the clock in their layouts: "MM/dd" for today, "yyyy-MM-dd HH:mm:ss" (24-hour)
	// for now and n months back, which therefore sort as text in time order like referred.date.
	@Test
	public void dateStringsFollowTheClockInTheirLayouts() {
		// a zone where it is now 15:xx, so a 12-hour clock would show
		int utcHour = LocalDateTime.now(ZoneOffset.UTC).getHour();
		int offset = (15 - utcHour + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));

		assertNow("MM/dd", 0, Util::datetimeoftoday);
		assertNow("yyyy-MM-dd HH:mm:ss", 0, Util::datetimewithyearoftoday);
		assertNow("yyyy-MM-dd HH:mm:ss", 1, () -> Util.datetimeofPreviousMonths(1));
		assertNow("yyyy-MM-dd HH:mm:ss", 12, () -> Util.datetimeofPreviousMonths(12));

		String[] times = { Util.datetimeofPreviousMonths(12), Util.datetimeofPreviousMonths(6),
				Util.datetimeofPreviousMonths(1), Util.datetimewithyearoftoday() };
		String[] sorted = times.clone();
		Arrays.sort(sorted);
		assertTrue(Arrays.equals(times, sorted) && !times[2].equals(times[3]));
	}

	// The value must equal the clock read just before or just after it, in the given layout.
	private static void assertNow(String pattern, int monthsBack, Supplier<String> value) {
		DateTimeFormatter format = DateTimeFormatter.ofPattern(pattern);
		String before = LocalDateTime.now().minusMonths(monthsBack).format(format);
		String actual = value.get();
		String after = LocalDateTime.now().minusMonths(monthsBack).format(format);
		assertTrue(pattern + " " + monthsBack + ": " + actual,
				actual.equals(before) || actual.equals(after));
	}
}
