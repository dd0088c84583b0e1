/*
 * Sends the same settings fields and header to the modify endpoint instead.
 */
package com.rendavio.network.watch;

public class ModifyWatchSettingsTask extends AddWatchSettingsTask {
    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/settings/modify";
    }
}
