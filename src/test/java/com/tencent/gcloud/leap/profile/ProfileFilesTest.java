/*
 * Drives the profile service through upload, listing, download, removal, pause, resume and cancel,
 * and through the failure paths that come back as callbacks. Each test first signs in or only
 * initializes through the base class. It then writes a seeded random file into the app cache
 * directory with file() and starts an async call that returns an id. Finally it waits on the
 * recorder `rec` for the matching On*Proc callback and checks its AsyncId and error code.
 * Callbacks are read in the order they were recorded, so the order of calls within a test matters.
 */
package com.tencent.gcloud.leap.profile;

import com.tencent.gcloud.leap.LeapTestBase;
import com.tencent.gcloud.leap.common.LeapErrorCode;
import com.tencent.gcloud.leap.cos.COSManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

public class ProfileFilesTest extends LeapTestBase {
    private IProfileService profile;
    private File dir;

    @Before
    public void setUp() {
        // The singleton is shared by every test; Init is asserted so a failed setup stops the test
        // before any transfer.
        profile = ProfileService.Instance;
        assertTrue(profile.Init(RuntimeEnvironment.getApplication()));
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    /**
     * Seeds Random with the size, so equal sizes give equal bytes (file("save.bin", 10) always
     * yields the same ten bytes), and overwrites any file of that name in the cache directory.
     */
    private File file(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private UploadProfileResponse upload(long index, File file) {
        long id = profile.UploadProfile(index, file.getPath());
        // The target count is read right after the call, so await waits for one callback beyond
        // those already recorded; this lets the helper run several times in one test and still
        // return the newest response.
        UploadProfileResponse response = rec.await("OnUploadProfileProc", rec.get("OnUploadProfileProc").size() + 1);
        assertEquals(id, response.AsyncId);
        return response;
    }

    @Test
    public void uploadedProfileIsListedAndDownloadedBack() throws Exception {
        signIn();
        // 2 MiB plus 5 bytes; the test expects exactly three progress reports, the last with
        // Complete equal to Target equal to the file length.
        File save = file("save.bin", 2 * 1024 * 1024 + 5);
        assertEquals(LeapErrorCode.Success, upload(1, save).Result.ErrorCode);
        List<Object> progress = rec.get("OnSyncProfileProgress");
        assertEquals(3, progress.size());
        SyncProfileProgress last = (SyncProfileProgress) progress.get(2);
        assertEquals(save.length(), last.Complete);
        assertEquals(save.length(), last.Target);

        profile.GetProfiles();
        List<ProfileInfo> profiles = rec.<GetProfilesResponse>await("OnGetProfilesProc").Profiles;
        assertEquals(1, profiles.size());
        assertEquals(1, profiles.get(0).Index);
        assertEquals(save.length(), profiles.get(0).FileSize);

        // The "copy" subfolder is never created here, so the download must create missing parent
        // directories for the byte comparison below to pass.
        File copy = new File(dir, "copy/save.bin");
        long id = profile.DownloadProfile(1, copy.getPath());
        DownloadProfileResponse downloaded = rec.await("OnDownloadProfileProc");
        assertEquals(id, downloaded.AsyncId);
        assertEquals(LeapErrorCode.Success, downloaded.Result.ErrorCode);
        assertArrayEquals(Files.readAllBytes(save.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void removedProfileCannotBeDownloaded() throws Exception {
        signIn();
        upload(2, file("save.bin", 10));
        profile.RemoveProfile(2);
        assertEquals(LeapErrorCode.Success, rec.<RemoveProfileResponse>await("OnRemoveProfileProc").Result.ErrorCode);
        // The second removal and the download target the index just removed and are not awaited;
        // the single Update below is expected to deliver both answers, which last() then reads.
        profile.RemoveProfile(2);
        profile.DownloadProfile(2, new File(dir, "copy.bin").getPath());
        client.Update();
        assertEquals(LeapErrorCode.kLpProfileIndexNotExists, rec.<RemoveProfileResponse>last("OnRemoveProfileProc").Result.ErrorCode);
        assertEquals(LeapErrorCode.kLpProfileIndexNotExists, rec.<DownloadProfileResponse>last("OnDownloadProfileProc").Result.ErrorCode);
    }

    @Test
    public void uploadNeedsASignedInAccount() throws Exception {
        initialize();
        // Only initialized, not signed in: the upload still answers through OnUploadProfileProc
        // with NeedSignIn, and its AsyncId must still match.
        assertEquals(LeapErrorCode.NeedSignIn, upload(1, file("save.bin", 10)).Result.ErrorCode);
    }

    @Test
    public void cancelledTransferEndsWithoutSuccess() throws Exception {
        signIn();
        // 16 MiB keeps the task alive while pause, resume and cancel each return true; afterwards
        // the cancelled id and an id never issued are both rejected.
        long id = profile.UploadProfile(1, file("big.bin", 16 * 1024 * 1024).getPath());
        assertTrue(profile.PauseTask(id));
        assertTrue(profile.ResumeTask(id));
        assertTrue(profile.CancelTask(id));
        assertFalse(profile.PauseTask(id));
        assertFalse(profile.CancelTask(id + 100));
        // The pause and Update give a late callback a chance to arrive; none may, and no profile
        // may be stored.
        Thread.sleep(300);
        client.Update();
        assertTrue(rec.get("OnUploadProfileProc").isEmpty());
        profile.GetProfiles();
        assertTrue(rec.<GetProfilesResponse>await("OnGetProfilesProc").Profiles.isEmpty());
    }

    @Test
    public void cosTaskIdsRiseByOneAndUnknownIdsAreIgnored() throws Exception {
        COSManager cos = COSManager.Instance;
        cos.Init(1);
        String missing = new File(dir, "missing.bin").getPath();
        // The source file does not exist, yet Upload still hands out an id; the download's id must
        // be exactly one higher.
        int first = cos.Upload("bucket", "a", missing);
        int second = cos.Download("bucket", "a", dir.getPath(), "a.bin");
        assertTrue(first >= 1);
        assertEquals(first + 1, second);
        // Ids never issued must be ignored without an exception; the results are not checked.
        cos.PauseTask(second + 50);
        cos.ResumeTask(second + 50);
        cos.CancelTask(second + 50);
    }

    @Test
    public void failedTransfersComeBackThroughOnFail() throws Exception {
        signIn();
        File save = file("save.bin", 10);
        ShadowProfileService.SetIssueCredentials(false);
        UploadProfileResponse refused = upload(1, save);
        assertEquals(LeapErrorCode.kLpSyncProfileFailed, refused.Result.ErrorCode);
        // Reason is passed as the assertion message so the actual text shows when the check fails.
        assertTrue(refused.Result.Reason, refused.Result.Reason.contains("credentials"));

        ShadowProfileService.SetIssueCredentials(true);
        profile.UploadProfile(1, new File(dir, "missing.bin").getPath());
        // Waits for the second upload callback, since the refused upload above was the first.
        assertTrue(rec.<UploadProfileResponse>await("OnUploadProfileProc", 2).Result.Reason.contains("not found"));

        assertEquals(LeapErrorCode.Success, upload(1, save).Result.ErrorCode);
        // Deleting every regular file under the app's files/cos folder removes the stored data
        // after a successful upload, so the download is expected to fail with NoSuchKey.
        try (java.util.stream.Stream<java.nio.file.Path> objects = Files.walk(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "cos").toPath())) {
            objects.filter(Files::isRegularFile).forEach(object -> object.toFile().delete());
        }
        profile.DownloadProfile(1, new File(dir, "copy.bin").getPath());
        DownloadProfileResponse lost = rec.await("OnDownloadProfileProc");
        assertEquals(LeapErrorCode.kLpSyncProfileFailed, lost.Result.ErrorCode);
        assertTrue(lost.Result.Reason, lost.Result.Reason.contains("NoSuchKey"));
    }
}
