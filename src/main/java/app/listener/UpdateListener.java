package app.listener;

/**
 * Told how a firmware update to the watch goes (BleService.updateListener, set by the update
 * screen while it is shown).
 */
public interface UpdateListener {
    void onUpdateStart();

    void onUpdateProgress(float progress);

    void onUpdateComplete();
}
