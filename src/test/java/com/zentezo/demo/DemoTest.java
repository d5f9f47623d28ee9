/*
 * Checks Demo's carrier-billing paths by capturing standard output and reading the paycodes that
 * GameInterface.doBilling prints. startPayStoresFeeResult taps the start-pay button for item 7. It
 * expects the fee store to hold 119 after an unpaid answer and 101 after a paid one.
 * gameOrdersByIndex creates the MMPay singleton through Demo.test, then calls execute for indices
 * -1 to 14. Those sixteen calls must yield exactly eleven billing lines in the listed order.
 */
package com.zentezo.demo;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;
import cn.sparkgame.popStar.popStar;

import com.android.easou1.epay.db.SharePreferUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	@Before
	public void setUp() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		// paid is static, so it is reset here to keep a paid answer from reaching the next test.
		GameInterface.paid = false;
	}

	private List<String> billed() {
		List<String> codes = new ArrayList<String>();
		Matcher m = Pattern.compile("billing (\\S+)").matcher(out.toString());
		while (m.find()) {
			codes.add(m.group(1));
		}
		return codes;
	}

	@Test
	public void startPayStoresFeeResult() {
		Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
		// popStar.m picks the item whose fee result the click stores, here 7.
		popStar.m = 7;
		demo.findViewById(R.id.startpay).performClick();
		assertEquals(Arrays.asList("30000851752001"), billed());
		assertEquals(119, SharePreferUtil.getInstance().getFeeResult(7));

		GameInterface.paid = true;
		demo.findViewById(R.id.startpay).performClick();
		assertEquals(101, SharePreferUtil.getInstance().getFeeResult(7));
	}

	@Test
	public void gameOrdersByIndex() {
		// Cleared first, so that assertNotNull proves Demo.test built a new MMPay.
		MMPay.mmPay = null;
		Demo.test(Robolectric.buildActivity(Activity.class).setup().get());
		assertNotNull(MMPay.mmPay);
		for (int which = -1; which <= 14; which++) {
			Demo.execute(which);
		}
		assertEquals(Arrays.asList("30000897594705", "30000897594706", "30000897594707", "30000897594708",
				"30000897594709", "30000897594710", "30000897594702", "30000897594703", "30000897594704",
				"30000897594711", "30000897594701"), billed());
	}
}
