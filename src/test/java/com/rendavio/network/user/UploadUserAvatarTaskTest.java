/*
 * Uploads a small local file as the signed-up user's avatar and checks that the stored name
 * returned by the upload becomes the avatar in the user's profile.
 */
package com.rendavio.network.user;

import static com.rendavio.network.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendavio.network.ServerSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class UploadUserAvatarTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final ServerSession session = new ServerSession();

    @Test
    public void uploadedAvatarBecomesTheProfilesAvatar() throws Exception {
        session.signUp("13800000040", "pw");
        File photo = folder.newFile("me.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        CompletableFuture<UploadUserAvatarTask.ResultEntity> uploaded = new CompletableFuture<>();
        UploadUserAvatarTask upload = new UploadUserAvatarTask();
        // This task is set up through its fields and started with startUpload, unlike the other
        // tasks, which use setters and start on the session pool.
        upload.token = session.token;
        upload.fileLocalAbsPath = photo.getPath();
        upload.callback = (task, result) -> uploaded.complete(result);
        upload.startUpload();
        UploadUserAvatarTask.ResultEntity result = await(uploaded);
        assertTrue(result.result);
        // The returned name is expected to keep the file's .png extension.
        assertTrue(result.avatar_name.endsWith(".png"));

        CompletableFuture<QueryUserBaseInfoTask.ResultEntity> info = new CompletableFuture<>();
        new QueryUserBaseInfoTask().setToken(session.token).setUserID(session.uid)
                .setCallback((task, entity) -> info.complete(entity)).start(session.pool);
        // The profile query must return the same name, which shows that the upload updated the
        // stored profile.
        assertEquals(result.avatar_name, await(info).getResult().get(0).getUserAvatar());
    }
}
