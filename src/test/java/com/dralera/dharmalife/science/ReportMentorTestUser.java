/*
 * Seeds the app's database with the data the report tests start from: a trait, one logged action,
 * the user's and mentor's e-mail addresses, a country and the storage permission. The mentor
 * address is the only value a caller chooses; an empty one gives the missing-address case.
 */
package com.dralera.dharmalife.science;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeProfile;
import com.dralera.database.LifeTrait;
import com.dralera.database.LifeUser;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;

import org.robolectric.RuntimeEnvironment;

/** The user the report tests start from. */
public final class ReportMentorTestUser {
    /**
     * The class holds only a static helper and is never instantiated.
     */
    private ReportMentorTestUser() {
    }

    /** A user with a trait, a logged action, an e-mail, a country and the storage permission. */
    public static void userWithLogs(String mentorEmail) {
        new LifeUser().addTrait(new LifeTrait(2, 2, 50, "competencyName", 50), 50);
        new LifeUser().addActionDone(new LifeActionDone(2801, -1, 10f, 2, new LifeTimestamp(), 0), 0);
        LifeProfile profile = new LifeProfile();
        // keep fills every profile position this helper gives no value of its own; the two e-mails
        // are what the report tests depend on.
        int keep = LifeLiteral.CONSTANT_INVALID_VAL;
        profile.updateUserProfile(keep, keep, keep, keep, 0f, keep, 0f, keep, keep, "me@example.com", mentorEmail,
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, keep, keep);
        Common.updateUserCountry(31, 3);
        // The permission is granted through Robolectric's application shadow, so a permission
        // check sees it as held during the test.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

}
