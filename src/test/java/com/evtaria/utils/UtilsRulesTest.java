/*
 * Checks the static helpers of this package under Robolectric: the phone-number test, the time
 * formats, a space-dropping length filter on EditText, two click debounces driven by the shadow
 * system clock, and the user state kept in preferences.
 */
package com.evtaria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules the jobs rest on: phone check, time formats, the space filter, the click debounce, the login state. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

	@Test
	public void phoneNumbersAreElevenDigitsStartingWith1() {
		assertTrue(IsCheckPhoneNum.isPhoneNumberValid("13800000001"));
		assertTrue(new IsCheckPhoneNum().judgePhoneNums("19912345678"));
		// A second digit of 2 fails even at eleven digits; the next two cases fail on length (ten
		// digits) and on a letter.
		assertFalse(IsCheckPhoneNum.isPhoneNumberValid("12800000001"));
		assertFalse(IsCheckPhoneNum.isPhoneNumberValid("1380000000"));
		assertFalse(IsCheckPhoneNum.isPhoneNumberValid("1380000000a"));
	}

	@Test
	public void timesShowAsTheScreensPrintThem() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, so 0 is January, matching the 01 expected below.
		c.set(2016, 0, 12, 8, 5, 9);
		c.set(Calendar.MILLISECOND, 123);
		long t = c.getTimeInMillis();
		assertEquals("2016-01-12 08:05:09", TimeUtils.Time(t));
		assertEquals("2016-01-12 08:05:09.123", TimeUtils.Time1(t));
		assertEquals("2016-01-12", TimeUtils.Time2(t));
		assertEquals("08:05", TimeUtils.Time6(t));
		// the count-down: minutes, seconds, hundredths of what is left
		assertEquals("01:02:50", TimeUtils.Time3(62500));
	}

	@Test
	public void spaceFilterDropsSpacesAndKeepsTheLimit() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		InputFilterSpace.inputFilterSpace(edit, 6);
		// The two spaces are dropped, leaving abcd under the limit of 6; abcdefgh is then cut to
		// its first 6 characters.
		edit.setText("ab c d");
		assertEquals("abcd", edit.getText().toString());
		edit.setText("abcdefgh");
		assertEquals("abcdef", edit.getText().toString());
	}

	@Test
	public void secondClickWithinTheIntervalIsDropped() {
		// The 5000 ms jump puts the first call well past any click time already held; 100 ms later
		// counts as fast and 600 ms does not, so Tool's interval lies between 100 and 600 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
		assertFalse(Tool.isFastDoubleClick());
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		assertTrue(Tool.isFastDoubleClick());
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		assertFalse(Tool.isFastDoubleClick());
		// The first Utils call is answered false; 300 ms later it answers true, so its interval is
		// not shorter than 300 ms.
		assertFalse(Utils.isFastClick());
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		assertTrue(Utils.isFastClick());
	}

	@Test
	public void loginAndLogoutRoundTrip() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Robolectric starts each test with empty preferences, so an unset user id reads as "".
		assertEquals("", MySharePreferences.GetUser_ID(ctx));
		MySharePreferences.Put("7", "1", ctx);
		assertEquals("7", MySharePreferences.GetUser_ID(ctx));
		assertEquals("1", MySharePreferences.GetState(ctx));
		// Storing empty strings is how this test logs the user out.
		MySharePreferences.Put("", "", ctx);
		assertEquals("", MySharePreferences.GetUser_ID(ctx));
	}
}
