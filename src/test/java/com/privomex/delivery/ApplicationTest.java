package com.privomex.delivery;

import com.privomex.delivery.database.model.LoginCredentials;
import com.privomex.delivery.feature.share.model.PaymentInfo;
import com.privomex.delivery.service.model.LocationModel;
import com.privomex.delivery.service.model.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertEquals;

/**
 * The application sets its stored-data configuration at start. The Realm stand-in keeps no
 * older store, so its migration is run here by hand, as Realm would for a store at version 2.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void theStoreIsAtVersionThreeAndMigratingFromTwoKeepsOnlyTheLogin() {
        RealmConfiguration config = Realm.getDefaultConfiguration();
        assertEquals(3, config.getSchemaVersion());
        LoginCredentials login = new LoginCredentials();
        login.setAccessToken("kept");
        AppHost.saveLogin(login);
        LocationModel location = new LocationModel();
        location.setMeta(new MetaData());
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(LocationModel.class);
            realm.copyToRealm(location);
            realm.copyToRealm(new PaymentInfo());
        });

        // Only a store at version 2 is cleared.
        config.getMigration().migrate(DynamicRealm.getInstance(config), 1, 3);
        assertEquals(1, count(LocationModel.class));
        config.getMigration().migrate(DynamicRealm.getInstance(config), 2, 3);
        assertEquals(0, count(LocationModel.class) + count(MetaData.class) + count(PaymentInfo.class));
        assertEquals("kept", Realm.getDefaultInstance().where(LoginCredentials.class).findFirst().getAccessToken());
    }

    private static int count(Class<? extends io.realm.RealmObject> type) {
        return Realm.getDefaultInstance().where(type).findAll().size();
    }
}
