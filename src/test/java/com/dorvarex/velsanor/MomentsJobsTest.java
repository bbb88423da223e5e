package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.paging.PagingConfig;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.recyclerview.widget.RecyclerView;
import app.comment.CommentTypes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo;
import com.dorvarex.velsanor.dynamic.repository.pagingsource.DynamicMyListPagingSource;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.imagepicker.image.bean.ImageItem;
import com.yy.imagepicker.image.picker.ImagePickerActivity;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.MomentsModule;
import standin.server.ProfileModule;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * A moment from its app link: the detail screen shows another user's moment; the user's comment is
 * kept by the moments server, becomes a notice of the author and joins the screen's comment list.
 * A moment published with a video from the publish screen: the video and its cover are uploaded and the server keeps
 * both urls and the text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentsJobsTest {
    private static final long ME = WebPageTest.ME;
    private static final long OTHER = 10002L;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        VelsanorUser.UserInfo author = new VelsanorUser.UserInfo();
        author.uid = OTHER;
        author.nickName = "Noah";
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(OTHER, author);
        ConfigModule.INSTANCE.putUiConfig("funmet", "{\"tabConfig\":[{\"tabName\":\"home\",\"tabNameCN\":\"home\",\"childTabs\":[]},"
                + "{\"tabName\":\"dynamic\",\"tabNameCN\":\"dynamic\",\"childTabs\":[{\"tabName\":\"dynamic_square\",\"tabNameCN\":\"Moments\",\"childTabs\":[]}]}]}",
                StandInServer.INSTANCE.getState());
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void aCommentOnSomeonesMomentReachesTheAuthor() throws Exception {
        SpfAsyncdynamic.PostDynamicReq post = new SpfAsyncdynamic.PostDynamicReq();
        post.content = "Sunrise over the harbour";
        StandInServer.INSTANCE.dispatch(new ServerRequest(MomentsModule.SERVICE, "postDynamic", "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "", MessageNano.toByteArray(post), OTHER));
        long id = MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).keySet().iterator().next();

        Activity screen = WebPageTest.open("funmet://dynamic/detail?dynamicId=" + id);
        assertEquals("com.dorvarex.velsanor.dynamic.detail.DynamicDetailActivity", screen.getClass().getName());
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Sunrise over the harbour"));
        Phone.picture("moment-detail");
        assertTrue("the moment is not drawn", screen.findViewById(screen.getResources().getIdentifier("dynamic_detail_content", "id", screen.getPackageName())).getHeight() > 0);

        EditText input = screen.findViewById(screen.getResources().getIdentifier("et_chat", "id", screen.getPackageName()));
        input.setText("What a view!");
        Phone.tap("tv_send");

        MomentsModule.Comment kept = MomentsModule.INSTANCE.comments(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals("What a view!", kept.getContent());
        assertEquals(ME, kept.getAuthor());
        assertEquals(1, MomentsModule.INSTANCE.notices(StandInServer.INSTANCE.getState()).get(OTHER).size());
        RecyclerView list = screen.findViewById(screen.getResources().getIdentifier("dynamic_detail_comment_list", "id", screen.getPackageName()));
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("What a view!", ((CommentTypes.TextComment) first).getContent().toString());

        // tapping the comment's text answers it
        ProfileJobsTest.tapText(screen, "What a view!");
        input.setText("Same here");
        Phone.tap("tv_send");
        Phone.picture("moment-reply");
        MomentsModule.Comment reply = MomentsModule.INSTANCE.comments(StandInServer.INSTANCE.getState()).values().stream()
                .filter(c -> c.getContent().equals("Same here")).findFirst().get();
        assertEquals(kept.getId(), reply.getParentId());
    }

    @Test
    public void aMomentPublishedWithAVideoKeepsItsVideoUrl() throws Exception {
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = ME;
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(ME, me);
        Phone.saveAccount(ME, "token-" + ME);
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        File video = new File(app.getCacheDir(), "moment.mp4");
        Files.write(video.toPath(), ShortVideoTabTest.mp4(5000));

        // the moments tab's Post opens the publish screen on the picker; the user picks the video
        WebPageTest.open("funmet://Main/Tabbar?selectedTab=dynamic");
        Activity picker = Phone.tap("iv_entrance");
        Activity publish = BasicConfig.INSTANCE.getActivities().stream()
                .filter(a -> a.getClass().getSimpleName().equals("DynamicPublishActivity")).findFirst().get();
        ImageItem item = new ImageItem();
        item.path = video.getAbsolutePath();
        item.mimeType = "video/mp4";
        item.width = 720;
        item.height = 1280;
        item.duration = 5000L;
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePickerActivity.KEY_RESULT, new ArrayList<>(Collections.singletonList(item))));
        picker.finish();
        assertEquals(publish, Phone.closeFinished());
        ((EditText) publish.findViewById(publish.getResources().getIdentifier("et_content", "id", publish.getPackageName()))).setText("Harbour at dusk");
        Phone.picture("moment-publish");
        Phone.tap("iv_publish");

        Phone.await(() -> !MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).isEmpty());
        MomentsModule.Moment kept = MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(ME, kept.getAuthor());
        assertEquals("Harbour at dusk", kept.getInfo().content);
        assertFalse(kept.getInfo().videoInfo.videoUrl.isEmpty());
        assertFalse(kept.getInfo().videoInfo.coverUrl.isEmpty());
    }

    /** The moments tab lists the feed; its notices show who commented on my moment. */
    @Test
    public void theMomentsTabShowsTheFeedAndWhoCommentedOnMine() throws Exception {
        ProfileJobsTest.profile(ME, "Mia");
        long id = post(ME, "Lunch by the river");
        SpfAsyncdynamic.PostCommentReq comment = new SpfAsyncdynamic.PostCommentReq();
        comment.dynamicId = id;
        comment.content = "Looks tasty";
        send("postComment", comment, OTHER);

        Activity main = WebPageTest.open("funmet://Main/Tabbar?selectedTab=dynamic");
        Phone.picture("moments-feed");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Lunch by the river"));
        TextView tab = (TextView) ProfileJobsTest.find(main.getWindow().getDecorView(), "Moments ");
        assertTrue("the tab's title is not readable", tab.getTextSize() >= 12 * main.getResources().getDisplayMetrics().scaledDensity);
        Phone.tap("ll_dynamic_preview_like");
        assertTrue(MomentsModule.INSTANCE.likes(StandInServer.INSTANCE.getState()).contains(new kotlin.Pair<>(id, ME)));
        Activity notices = Phone.tap("dynamic_notify");
        assertEquals("com.dorvarex.velsanor.dynamic.notify.DynamicNotifyActivity", notices.getClass().getName());
        Phone.picture("moments-notices");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Noah") && Phone.texts().contains("Looks tasty"));
    }

    /** The operator's notice about moments shows at the top of the moments tab; its button opens the notice's link. */
    @Test
    public void theOperatorsMomentsNoticeOpensItsLink() throws Exception {
        ProfileJobsTest.profile(ME, "Mia");
        WebPageTest.open("funmet://Main/Tabbar?selectedTab=dynamic");
        assertEquals(1, MomentsModule.INSTANCE.operationNotice(ME, "", "Noah posted a new moment", "See it", "funmet://Profile/Me?uid=" + OTHER));
        Phone.await(() -> Phone.texts().contains("Noah posted a new moment") && Phone.texts().contains("See it"));
        Phone.picture("moments-operation-notice");
        Activity profile = Phone.tap("tv_button");
        assertEquals("com.dorvarex.velsanor.profile.ProfileActivity", profile.getClass().getName());
    }

    /** A user's profile shows their moments' photos; tapping them opens the list of that user's moments. */
    @Test
    public void aUsersMomentsOpenFromTheirProfile() throws Exception {
        ProfileJobsTest.profile(ME, "Mia");
        SpfAsyncdynamic.PostDynamicReq post = new SpfAsyncdynamic.PostDynamicReq();
        post.content = "Hiking at dawn";
        post.mediaType = 2;
        post.pic = new String[]{"https://oss.example/hike.jpg"};
        send("postDynamic", post, OTHER);

        Activity profile = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        View photos = ProfileJobsTest.find(profile.getWindow().getDecorView(), ProfileJobsTest.text(profile, "profile_her_dynamic"));
        while (!photos.isClickable()) photos = (View) photos.getParent();
        photos.requestRectangleOnScreen(new android.graphics.Rect(0, 0, photos.getWidth(), photos.getHeight()), true);
        Phone.picture("profile-moments");
        Activity list = ProfileJobsTest.tapInSight(photos);
        assertEquals("com.dorvarex.velsanor.dynamic.DynamicProfileListActivity", list.getClass().getName());
        Phone.picture("moments-of-user");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Hiking at dawn"));
        assertTrue("no way back", list.findViewById(list.getResources().getIdentifier("back", "id", list.getPackageName())).getHeight() > 0);

        // the moment's photo opens full screen, where she is liked
        ViewGroup wall = list.findViewById(list.getResources().getIdentifier("dynamic_preview_photo_wall", "id", list.getPackageName()));
        Activity big = Phone.tap(((ViewGroup) wall.getChildAt(0)).getChildAt(0));
        assertEquals("com.dorvarex.velsanor.dynamic.detail.bigview.DynamicBigViewActivity", big.getClass().getName());
        Phone.picture("moment-full-screen");
        Phone.tap("dynamic_preview_like");
        long id = MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).keySet().iterator().next();
        Phone.await(() -> MomentsModule.INSTANCE.likes(StandInServer.INSTANCE.getState()).contains(new kotlin.Pair<>(id, ME)));
    }

    /** Back on my profile after a new about-me, the guide offers it as a moment; Post to Moments posts its card. */
    @Test
    public void myNewAboutMeIsPostedFromTheGuide() throws Exception {
        ProfileJobsTest.profile(ME, "Mia");
        ProfileJobsTest.personalRows(17);
        Activity profile = WebPageTest.open("funmet://Profile/Me?uid=" + ME);
        Activity editor = Phone.tap("fl_bottom_self");
        Activity about = ProfileJobsTest.tapText(editor, "row 17");
        ((EditText) about.findViewById(about.getResources().getIdentifier("et_content", "id", about.getPackageName()))).setText("Sea air and good coffee");
        Phone.tap("tv_save");
        assertEquals(editor, Phone.closeFinished());
        Phone.tap("iv_back");
        ProfileJobsTest.tapText(editor, ProfileJobsTest.text(editor, "topic_edit_dialog_back_exit"));
        assertEquals(profile, Phone.closeFinished());
        Phone.await(() -> Phone.texts().contains("Sea air and good coffee") && Phone.texts().contains(ProfileJobsTest.text(profile, "moment_guide_post")));
        Phone.picture("moment-guide");
        Phone.tap("one_key_send_dynamic");
        Phone.await(() -> !MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).isEmpty());
        MomentsModule.Moment kept = MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).values().iterator().next();
        assertEquals(ME, kept.getAuthor());
        assertEquals(ProfileJobsTest.text(profile, "dynamic_emotion_guide_publish_content"), kept.getInfo().content);
        assertEquals(1, kept.getInfo().pic.length);
    }

    private static void send(String function, MessageNano req, long uid) {
        StandInServer.INSTANCE.dispatch(new ServerRequest(MomentsModule.SERVICE, function, "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "", MessageNano.toByteArray(req), uid));
    }

    private static long post(long uid, String content) {
        SpfAsyncdynamic.PostDynamicReq post = new SpfAsyncdynamic.PostDynamicReq();
        post.content = content;
        send("postDynamic", post, uid);
        return MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).keySet().stream().mapToLong(Long::longValue).max().getAsLong();
    }

    /** Refreshing my moments while the first page is shown starts again at page 1, so its items stay. */
    @Test
    public void refreshingMyFirstPageOfMomentsStartsAtPageOne() {
        // The first load (page 1, load size 30) gives no prev key and next key 4.
        PagingSource.LoadResult.Page<Long, DifferData> first = new PagingSource.LoadResult.Page<>(
                Collections.<DifferData>singletonList(new DynamicInfo(new SpfAsyncdynamic.DynamicShowInfo())), null, 4L);
        PagingState<Long, DifferData> state = new PagingState<>(
                Collections.singletonList(first), 0, new PagingConfig(10), 0);
        assertEquals(Long.valueOf(1L), new DynamicMyListPagingSource(false).getRefreshKey(state));
    }
}
