/*
 * Checks the launcher on a fresh install. With the consent panel, each policy page must open and
 * return to the panel. Confirming swaps the panel for the intro video, and a tap on the video goes
 * on to MainActivity. The consent outlives a finished and relaunched launcher. A failing storage
 * check ends the app before any request is made.
 */
package com.obrivex.fight.englishfight.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.UserPrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/** The launcher screen on a first run: privacy consent (Huawei), the policy pages, the intro video, the storage check. */
public class FirstRunTest extends StartBase {

    /**
     * Opens a policy link and waits until the content starts with the page title. It then goes
     * back and waits for the launcher again, so several reads can run in a row on the same panel.
     */
    private void read(int link, String title) {
        click(link);
        waitFor(UserPrivacyPolicyActivity.class);
        waitUntil(title, () -> String.valueOf(text(R.id.tv_content)).startsWith(title));
        host.top().onBackPressed();
        waitFor(OriginActivity.class);
    }

    @Test
    public void huaweiFirstRunAsksConsentThenPlaysTheIntro() {
        // This manufacturer value is what brings up the consent panel; the storage test leaves it
        // unset and goes straight to the video.
        ShadowBuild.setManufacturer("HUAWEI");
        launch(OriginActivity.class);
        assertTrue(shown(R.id.ll_user_privacy));
        assertFalse(shown(R.id.vv_container));
        read(R.id.tv_privacy_policy, "隐私政策");
        read(R.id.tv_user_agreement, "用户协议");
        click(R.id.btn_confirm);
        assertTrue(shown(R.id.vv_container));
        assertFalse(shown(R.id.ll_user_privacy));
        click(R.id.vv_container);
        waitFor(MainActivity.class);

        // The relaunch keeps the preferences written on confirm, so the panel stays hidden and the
        // video shows at once.
        host.finishAll();
        launch(OriginActivity.class);
        assertTrue(shown(R.id.vv_container));
        assertFalse(shown(R.id.ll_user_privacy));
    }

    @Test
    public void lowStorageStopsAtItsDialog() {
        // Points external storage at a path that the app's storage check rejects, which brings up
        // the low-storage dialog.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/proc/no-space-left"));
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitUntil("low storage dialog", () -> "空间不足".equals(text(R.id.tv_main_content)));
        click(R.id.btn_confirm);
        waitUntil("the app closed", () -> host.top() == null);
        // An empty server log shows the check stops the start before the first request.
        assertEquals(0, server.log.size());
    }
}
