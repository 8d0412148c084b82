/*
 * Drives two screens under Robolectric and checks the widgets they rely on: the code button on
 * Login_PhoneActivity, and the photo picker reached from the Bask_in_a_single2Activity form. Each
 * test builds an activity, clicks its views and reads the outcome from views, toasts or the shadow
 * of the started or finished activity. Time-driven behaviour runs through advance, which moves the
 * main looper instead of waiting. setUp runs before every test.
 */
package com.evtaria.mywidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtaria.DevicePhotos;
import com.evtaria.TestServer;
import com.evtaria.activity.Bask_in_a_single2Activity;
import com.evtaria.activity.Login_PhoneActivity;
import com.evtaria.meiriyiyuan.R;
import com.evtaria.newphoto.MainActivity;
import com.evtaria.newphoto.MyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/** The SMS-code count-down of TimeButton and the photo picker's result, through the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	@Before
	public void setUp() {
		TestServer.get();
		// mSelectedImage is reached through the class, so it is static and outlives any one picker
		// activity; clearing it keeps ticks from an earlier test from raising the count checked in
		// photoPickerReturnsChosenPaths.
		MyAdapter.mSelectedImage.clear();
	}

	private static void advance(int seconds) {
		// idleFor moves the main looper's clock forward by the given span and runs the tasks
		// falling due in it, so advance(58) plays out 58 one-second steps of a count-down posted
		// there.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** 注册: a fresh valid phone → 获取验证码 → the code is sent, the button counts 60..1 disabled, then is idle again */
	@Test
	public void timeButtonCountsDownAfterCodeIsSent() throws Exception {
		// Pads the clock's last eight digits to 139 plus eight digits, e.g. a remainder of 345
		// gives 13900000345, an eleven-digit number; the next line requires that no stored user
		// has it yet.
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		assertNull(TestServer.get().store().userByPhone(phone));
		Activity a = Robolectric.buildActivity(Login_PhoneActivity.class).setup().get();
		TimeButton tb = (TimeButton) a.findViewById(R.id.login_phone_timebtn);
		assertEquals("获取验证码", tb.getText().toString());
		((EditText) a.findViewById(R.id.login_phone_phoneEd)).setText(phone);
		tb.performClick();
		TestServer.settle(300);
		assertNotNull("the server sent a code", StubServer.lastSmsCode(phone));
		assertEquals("验证码已经发送，请稍后", ShadowToast.getTextOfLatestToast());
		assertFalse(tb.isEnabled());
		assertTrue(tb.getText().toString().endsWith("秒后重新获取"));
		// The count must start at 60 and fall by one per second: 59 after one second, 1 after 58
		// more, and in the 60th second the idle label and the enabled state come back.
		advance(1);
		assertEquals("59秒后重新获取", tb.getText().toString());
		advance(58);
		assertEquals("1秒后重新获取", tb.getText().toString());
		assertFalse(tb.isEnabled());
		advance(1);
		assertEquals("获取验证码", tb.getText().toString());
		assertTrue(tb.isEnabled());
	}

	/** a wrong phone number: the screen's toast, and the button stays idle with no count-down */
	@Test
	public void timeButtonStaysIdleForBadPhone() {
		Activity a = Robolectric.buildActivity(Login_PhoneActivity.class).setup().get();
		TimeButton tb = (TimeButton) a.findViewById(R.id.login_phone_timebtn);
		((EditText) a.findViewById(R.id.login_phone_phoneEd)).setText("12345");
		// Five digits fail the screen's phone check, so the toast appears and advance(2) shows
		// that no tick was queued to change the label.
		tb.performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		advance(2);
		assertEquals("获取验证码", tb.getText().toString());
		assertTrue(tb.isEnabled());
	}

	/** 晒单 form → 添加图片 → 相册 (request 10) → tick two pictures → 确定: RESULT_OK with their paths under "0","1" */
	@Test
	public void photoPickerReturnsChosenPaths() throws Exception {
		// All three pictures are taken to sit in the folder of the first returned path; the
		// expected result paths below are built from it.
		File dir = new File(DevicePhotos.put("DCIM/Widget", 0xff336699, 0xff339999, 0xff33cc99).get(0)).getParentFile();

		Intent fi = new Intent(RuntimeEnvironment.getApplication(), Bask_in_a_single2Activity.class);
		fi.putExtra("goods_name", "测试商品");
		fi.putExtra("stages_id", "1");
		Activity form = Robolectric.buildActivity(Bask_in_a_single2Activity.class, fi).setup().get();
		form.findViewById(R.id.bask_in_single2_tianjiatupainBtn).performClick();
		// The add-picture click opens a PopupWindow, fetched here so its album entry can be
		// clicked.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.bask_in_a_single_photo).performClick();
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		Intent pi = started.intent;
		assertEquals(MainActivity.class.getName(), pi.getComponent().getClassName());

		// Building the picker from the very intent the form started hands it whatever extras the
		// form set.
		MainActivity picker = Robolectric.buildActivity(MainActivity.class, pi).setup().get();
		TestServer.settle(800);
		GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		assertEquals(3, grid.getAdapter().getCount());
		String[] chosen = new String[2];
		for (int i = 0; i < 2; i++) {
			// Clicking an item's image ticks it; the expected path joins dir with getItem(i), so
			// the adapter's items must be file names relative to that folder.
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_image).performClick();
			chosen[i] = dir.getAbsolutePath() + "/" + grid.getAdapter().getItem(i);
		}
		assertEquals("2张", ((TextView) picker.findViewById(R.id.id_total_count)).getText().toString());
		picker.findViewById(R.id.ok_button).performClick();

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent data = shadowOf(picker).getResultIntent();
		assertEquals(chosen[0], data.getStringExtra("0"));
		assertEquals(chosen[1], data.getStringExtra("1"));
		// Result keys are the pick positions "0", "1" and so on, so with two picks there is no
		// "2".
		assertFalse(data.hasExtra("2"));
	}
}
