/*
 * Tests of the wallet screens reached from the mine tab: buying packs of live coins through WeChat
 * pay, the live earnings page with live and game coin pages, and exchanging live coins for game
 * coins. Each test logs in one user with set balances, then pushes or opens a screen and taps rows
 * of its list. Balances are checked in three places: the screen text, LoginAccountInfo, and the
 * backend's user record, which is read under the state lock. The pay answer is unpaid unless
 * WXApiStandIn.answerPaid(true) is set around the tap.
 */
package com.selvolix.nzny.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midera.HAUtil.HANotificationCenter;
import com.prirefen.BaseClass.BaseFragment;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.CustomViews.NoScrollViewPager;
import com.selvolix.nzny.MainActivity;
import com.selvolix.nzny.MineTest;
import com.selvolix.nzny.R;
import com.selvolix.nzny.ScreenTesting;
import com.selvolix.nzny.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends ScreenTesting {

    private MainActivity activity;
    private JSONObject user;

    @Before
    public void freshObservers() {
        // A new process has no observers; screens of earlier tests would otherwise still listen.
        HANotificationCenter.getInstance().removeAllNotificationObservers();
    }

    /**
     * The first loginAs gives the record to set the balances on under the lock; the second logs in
     * again, so the app's account holds the new balances. user is the backend's record, so edits
     * to it change what the backend sees.
     */
    private void start(int liveCoin, int gameCoin) throws Exception {
        synchronized (backend.state) {
            loginAs("13800000080", "钱包").put("live_coin", liveCoin).put("game_coin", gameCoin);
        }
        user = loginAs("13800000080", "钱包");
        activity = startMain().get();
    }

    private Fragment push(Fragment screen) {
        ((BaseFragment) top(activity)).pushFragment(screen);
        top(activity);
        idle();
        return screen;
    }

    /** Opens a row of the mine tab, as a person reaches the wallet. */
    private Fragment open(int row) {
        MineTest.openMine(activity).getView().findViewById(row).performClick();
        idle();
        return top(activity);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    private static ListView loadedList(Fragment screen) {
        ListView list = (ListView) screen.getView().findViewById(R.id.list_view);
        // The adapter is set only once the list's data has loaded.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static void tapRow(ListView list, int position) {
        // The row's view is built from the adapter and clicked with its position as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private int backendCoins(String key) {
        synchronized (backend.state) {
            // Read under the lock, since backend threads write the same record.
            return user.optInt(key);
        }
    }

    @Test
    public void myAccountListsThePacksWithTheBalance() throws Exception {
        start(120, 0);
        Fragment screen = open(R.id.rl_my_account);
        ListView list = loadedList(screen);
        assertEquals("账户余额：120", text(screen, R.id.tv_account_coin));
        // Four packs are listed; the second is 300 live coins for ￥30.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("300直播币", ((TextView) row.findViewById(R.id.tv_coin_number)).getText().toString());
        assertEquals("￥30", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void tappingAPackAsksWeChatWhichAnswersUnpaidAndTheBalanceStays() throws Exception {
        start(120, 0);
        Fragment screen = push(MyAccountFragment.newInstance());
        tapRow(loadedList(screen), 1);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The backend logged a prepay for one pack of the tapped kind.
        assertTrue(backend.lastLogged("prepay ").endsWith(": 1 x 标准包"));
        // Unpaid is the default answer, and the pay result screen finishes right after setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        idle();
        assertEquals("支付已取消！", ShadowToast.getTextOfLatestToast());
        assertEquals("账户余额：120", text(screen, R.id.tv_account_coin));
        assertEquals(120, LoginAccountInfo.getInstance().live_coin);
        // The cancelled pay leaves 120 in all three places: screen, account and backend.
        assertEquals(120, backendCoins("live_coin"));
    }

    @Test
    public void aPaidAnswerAddsThePackToTheShownBalance() throws Exception {
        start(120, 0);
        Fragment screen = push(MyAccountFragment.newInstance());
        // Set only around the tap and reset in finally, so later tests get unpaid answers again.
        WXApiStandIn.answerPaid(true);
        try {
            tapRow(loadedList(screen), 0);
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            WXApiStandIn.answerPaid(false);
        }
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        // The first pack adds 60: 120 + 60 = 180, shown and kept in the account.
        assertEquals("账户余额：180", text(screen, R.id.tv_account_coin));
        assertEquals(180, LoginAccountInfo.getInstance().live_coin);
    }

    @Test
    public void liveEarningsSwitchesBetweenLiveCoinsAndGameCoins() throws Exception {
        start(70, 900);
        Fragment screen = open(R.id.rl_live_earnings);
        View view = screen.getView();
        NoScrollViewPager pager = (NoScrollViewPager) view.findViewById(R.id.view_pager);
        RadioButton live = (RadioButton) view.findViewById(R.id.rb_live);
        RadioButton game = (RadioButton) view.findViewById(R.id.rb_game);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(live.isChecked());
        assertEquals("70", text(screen, R.id.tv_total_live_coin));

        // The game button moves the pager to page 1 and swaps the two underline views.
        game.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(live.isChecked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.v_game).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.v_live).getVisibility());
        assertEquals("900", text(screen, R.id.tv_game_coin_number));

        live.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(game.isChecked());
        assertEquals(View.VISIBLE, view.findViewById(R.id.v_live).getVisibility());
    }

    @Test
    public void liveEarningsShowsItsPagesAgainOnASecondVisit() throws Exception {
        start(70, 0);
        push(LiveEarningsFragment.newInstance());
        ((BaseFragment) top(activity)).popFragment();
        idle();
        // A fresh instance after a pop must build its pages again, so the live coin total is
        // found.
        Fragment again = push(LiveEarningsFragment.newInstance());
        assertNotNull(again.getView().findViewById(R.id.tv_total_live_coin));
    }

    @Test
    public void exchangingGameCoinsWithEnoughLiveCoinsChangesBothBalances() throws Exception {
        start(100, 0);
        Fragment earnings = push(LiveEarningsFragment.newInstance());
        earnings.getView().findViewById(R.id.bt_exchange).performClick();
        idle();
        Fragment screen = top(activity);
        assertTrue(screen instanceof ExchangeGameCoinFragment);
        assertEquals("100", text(screen, R.id.tv_total_live_coin));
        // The second row costs 50 live coins for 500 game coins: live goes 100 → 50 and game 0 →
        // 500, on this screen, in the backend and on the earnings screen beneath.
        tapRow(loadedList(screen), 1);
        waitUntil(() -> "50".equals(text(screen, R.id.tv_total_live_coin)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(50, backendCoins("live_coin"));
        assertEquals(500, backendCoins("game_coin"));
        assertEquals("50", text(earnings, R.id.tv_total_live_coin));
        assertEquals("500", text(earnings, R.id.tv_game_coin_number));
    }

    @Test
    public void exchangingWithoutEnoughLiveCoinsIsRefused() throws Exception {
        start(30, 0);
        Fragment screen = push(ExchangeGameCoinFragment.newInstance());
        ListView list = loadedList(screen);
        // The second row costs more than the 30 shown, so the app refuses it with a toast and no
        // request.
        tapRow(list, 1);
        idle();
        assertEquals("账户余额不足！", ShadowToast.getTextOfLatestToast());

        // The shown balance is stale (the backend has less): the backend refuses.
        synchronized (backend.state) {
            // The backend now holds 5 while the app still shows 30, so the first row passes the
            // app's check and the backend refuses it.
            user.put("live_coin", 5);
        }
        tapRow(list, 0);
        waitUntil(() -> "直播币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal changes neither account balance nor the shown total.
        assertEquals(30, LoginAccountInfo.getInstance().live_coin);
        assertEquals(0, LoginAccountInfo.getInstance().game_coin);
        assertEquals(5, backendCoins("live_coin"));
        assertEquals(0, backendCoins("game_coin"));
        assertEquals("30", text(screen, R.id.tv_total_live_coin));
    }
}
