package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.velsanor.proto.nano.VelsanorUser;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import standin.server.ConfigModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.StandInServer;

/**
 * The profile jobs from their app links, as the user taps and types, against the stand-in
 * servers: follow someone from their profile, change the nickname, record and save a voice
 * signature.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileJobsTest {
    static final long ME = WebPageTest.ME;
    static final long OTHER = 10002L;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        profile(ME, "Mia");
        profile(OTHER, "Noah");
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    /** A profile on the server; mine has a reviewed avatar (else the app asks for one over the screens). */
    static VelsanorUser.UserInfo profile(long uid, String name) {
        VelsanorUser.UserInfo info = new VelsanorUser.UserInfo();
        info.uid = uid;
        info.nickName = name;
        info.gender = uid == ME ? 0 : 1;
        info.birthday = 631152000000L;
        if (uid == ME) info.avatarStatus = 1;
        ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(uid, info);
        return info;
    }

    static String text(Activity screen, String name) {
        return screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
    }

    /**
     * Taps the view showing [text] (on the shown dialog, else the screen), scrolled into sight as a
     * user scrolls to it, then follows what it opens.
     */
    static Activity tapText(Activity screen, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        View target = find(root, text);
        if (target == null) throw new IllegalStateException("no \"" + text + "\" on " + screen.getClass().getName() + ": " + Phone.texts());
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        return tapInSight(target);
    }

    /** Scrolls [target] into sight, as a user scrolls to what they tap, then taps it. */
    static Activity tapInSight(View target) throws Exception {
        target.requestRectangleOnScreen(new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), true);
        return Phone.tap(target);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void followingSomeoneFromTheirProfileMenu() throws Exception {
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        assertEquals("com.dorvarex.velsanor.profile.ProfileActivity", screen.getClass().getName());
        screen = Phone.tap("profile_option");
        tapText(screen, text(screen, "text_follow"));
        assertTrue(ProfileModule.INSTANCE.follows(StandInServer.INSTANCE.getState()).contains(new kotlin.Pair<>(ME, OTHER)));
    }

    /** The editor's personal-information rows (the operator's profile item 2), titled "row <type>". */
    static void personalRows(int... types) {
        VelsanorUser.ProfileItem item = new VelsanorUser.ProfileItem();
        item.itemDataDetail = new VelsanorUser.ItemDataDetail[types.length];
        for (int i = 0; i < types.length; i++) {
            item.itemDataDetail[i] = new VelsanorUser.ItemDataDetail();
            item.itemDataDetail[i].itemDataType = types[i];
            item.itemDataDetail[i].title = "row " + types[i];
        }
        OperatorConfig user = new OperatorConfig(StandInServer.INSTANCE.getState(), "user");
        user.set("profileItemTypes", new int[]{2});
        user.set("profileItem.2", item);
    }

    @Test
    public void aProfileShowsTheUsersAboutMeAndOpensTheirAlbum() throws Exception {
        VelsanorUser.UserInfo noah = profile(OTHER, "Noah");
        noah.aboutMe = "Loves hiking";
        noah.hometown = "Lisbon";
        noah.photoWall = new VelsanorUser.MultiMedia[]{new VelsanorUser.MultiMedia()};
        noah.photoWall[0].standardUrl = "https://oss.example/noah.jpg";
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        Phone.picture("profile-other");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("Loves hiking") && Phone.texts().contains("Lisbon"));
        View hometown = (View) find(screen.getWindow().getDecorView(), "Lisbon").getParent();
        hometown.requestRectangleOnScreen(new android.graphics.Rect(0, 0, hometown.getWidth(), hometown.getHeight()), true);
        Phone.picture("profile-basis");
        screen = tapText(screen, text(screen, "profile_see_all_photos"));
        assertEquals("com.dorvarex.velsanor.profile.album.AlbumActivity", screen.getClass().getName());
    }

    /** The profile bar of the operator's first style (ProfileBottomViewDefault): chat from it. */
    @Test
    public void theProfileBarOpensAChatWithTheUser() throws Exception {
        ConfigModule.INSTANCE.putUiConfig("funmet", app.config5.ConfigDefaults.funmetConfigJson
                .replace("\"profile_bottomStyle\": 5", "\"profile_bottomStyle\": 1"), StandInServer.INSTANCE.getState());
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        Phone.picture("profile-bar-default");
        View edit = screen.findViewById(screen.getResources().getIdentifier("fl_edit_bn", "id", screen.getPackageName()));
        assertTrue("edit shows on her profile", edit != null && !edit.isShown());
        screen = tapText(screen, text(screen, "chat"));
        assertTrue(screen.getClass().getName(), screen.getClass().getName().contains("Chat"));
    }

    /** Her profile names her (no remark: her nickname) and shows her online state. */
    @Test
    public void herProfileShowsHerNameAndOnlineState() throws Exception {
        VelsanorUser.UserInfo ava = profile(OTHER, "Ava");
        ava.gender = 0;
        ava.userStatus = 0;
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        Phone.picture("profile-her");
        assertEquals("Ava", ((TextView) screen.findViewById(screen.getResources().getIdentifier("tv_name", "id", screen.getPackageName()))).getText().toString());
        assertTrue(Phone.texts().toString(), screen.findViewById(screen.getResources().getIdentifier("ll_online_state", "id", screen.getPackageName())).isShown());
    }

    /** Like from a profile: the server keeps it and answers the operator's like gift; the chat opens. */
    @Test
    public void aLikeFromAProfileIsKept() throws Exception {
        com.velsanor.proto.nano.FindYouRelation.CommonAwardInfo gift = new com.velsanor.proto.nano.FindYouRelation.CommonAwardInfo();
        gift.giftId = 7;
        gift.giftName = "Rose";
        new OperatorConfig(StandInServer.INSTANCE.getState(), "relation").set("likeGift", gift);
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        screen = Phone.tap("ll_heart_beat");
        Phone.await(() -> standin.server.LikeModule.INSTANCE.likes(StandInServer.INSTANCE.getState()).containsKey(new kotlin.Pair<>(ME, OTHER)));
        assertTrue(screen.getClass().getName(), screen.getClass().getName().contains("Chat"));
    }

    /** A remark set from the profile menu's dialog (titled, with Cancel and Confirm) is kept. */
    @Test
    public void aRemarkIsSetFromTheProfileMenu() throws Exception {
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        screen = Phone.tap("profile_option");
        tapText(screen, text(screen, "nickname_remark"));
        Phone.picture("remark-dialog");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(text(screen, "cancel")) && Phone.texts().contains(text(screen, "nickname_remark")));
        EditText remark = ShadowDialog.getLatestDialog().findViewById(screen.getResources().getIdentifier("et_nickname_remark", "id", screen.getPackageName()));
        remark.setText("Tennis pal");
        tapText(screen, text(screen, "confirm"));
        assertEquals("Tennis pal", ProfileModule.INSTANCE.remarks(StandInServer.INSTANCE.getState()).get(new kotlin.Pair<>(ME, OTHER)));
    }

    @Test
    public void myContactCardIsSavedAndAPaidChangeWithoutCoinsIsRefused() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "user").set("weChatModifyPrice", new int[]{50});
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + ME);
        Phone.picture("profile-mine");
        screen = tapText(screen, text(screen, "profile_open_contact_card"));
        assertEquals("com.dorvarex.velsanor.profile.profilecard.ProfileCardActivity", screen.getClass().getName());
        EditText card = screen.findViewById(screen.getResources().getIdentifier("profile_card_contract_editor", "id", screen.getPackageName()));
        card.setText("mia_wx");
        tapText(screen, text(screen, "save"));
        Phone.picture("card-confirm");
        tapText(screen, text(screen, "confirm"));
        assertEquals("mia_wx", ProfileModule.INSTANCE.weChats(StandInServer.INSTANCE.getState()).get(ME));
        card.setText("mia_new");
        tapText(screen, text(screen, "save"));
        Phone.picture("card-price");
        TextView price = ShadowDialog.getLatestDialog().findViewById(screen.getResources().getIdentifier("profile_card_edit_price_tv", "id", screen.getPackageName()));
        assertEquals("50", price.getText().toString());
        assertEquals("the price is squeezed", 1, price.getLineCount());
        tapText(screen, text(screen, "save")); // pays the price: no coins, refused
        assertEquals("mia_wx", ProfileModule.INSTANCE.weChats(StandInServer.INSTANCE.getState()).get(ME));
        Phone.picture("card-recharge");
        // the recharge dialog's prices sit on its own panel
        View prices = ShadowDialog.getLatestDialog().findViewById(screen.getResources().getIdentifier("fl_charge", "id", screen.getPackageName()));
        assertTrue("the recharge dialog has no panel", ((View) prices.getParent()).getBackground() != null);
    }

    @Test
    public void aNewNicknameIsSavedToMyProfile() throws Exception {
        personalRows(7, 16); // a save refreshes the rows (the editor keeps the rows it read first)
        screen = WebPageTest.open("funmet://Profile/MeEditor?edit=1&wellatoStaticType=1&from=1&scrollType=0");
        assertEquals("com.dorvarex.velsanor.edit.ProfileEditActivity", screen.getClass().getName());
        screen = Phone.tap("tv_nickname");
        assertEquals("com.dorvarex.velsanor.edit.ProfileTextContentEditActivity", screen.getClass().getName());
        EditText input = screen.findViewById(screen.getResources().getIdentifier("et_content", "id", screen.getPackageName()));
        input.setText("Mia Rose");
        Phone.picture("nickname-editor");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(text(screen, "save")));
        Phone.tap("tv_save");
        assertEquals("Mia Rose", ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).nickName);
        assertTrue(screen.isFinishing());
        Phone.closeFinished();
        Phone.picture("editor");
        // my uid shows on its own row, labelled
        assertTrue(Phone.texts().toString(), Phone.texts().containsAll(java.util.Arrays.asList(text(screen, "profile_edit_id"), String.valueOf(ME))));
        // back leaves the nickname editor without saving
        screen = Phone.tap("tv_nickname");
        ((EditText) screen.findViewById(screen.getResources().getIdentifier("et_content", "id", screen.getPackageName()))).setText("Mia R");
        Phone.tap("iv_back");
        assertTrue(screen.isFinishing());
        assertEquals("Mia Rose", ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).nickName);
        Phone.closeFinished();
        // Save under the editor's rows: my profile lacks a photo, so the editor asks to complete it
        Phone.tap("tv_save");
        assertTrue(Phone.screenName(), Phone.screenName().contains(" + "));
    }

    @Test
    public void myOccupationIsPickedFromItsRow() throws Exception {
        personalRows(7, 16);
        VelsanorUser.OccupationBase arts = new VelsanorUser.OccupationBase();
        arts.typeDesc = "Arts";
        arts.occupation = new VelsanorUser.Occupation[]{new VelsanorUser.Occupation()};
        arts.occupation[0].occupationId = 132;
        new OperatorConfig(StandInServer.INSTANCE.getState(), "user").set("occupationBases", java.util.Collections.singletonList(arts));
        screen = WebPageTest.open("funmet://Profile/MeEditor?edit=1&wellatoStaticType=1&from=1&scrollType=0");
        Activity editor = screen;
        screen = tapText(screen, "row 16");
        assertEquals("com.dorvarex.velsanor.edit.ProfileSelectOccupationBaseActivity", screen.getClass().getName());
        Phone.picture("occupation");
        tapText(screen, "Arts");
        VelsanorUser.Occupation kept = ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).occupation;
        assertEquals(132, kept.occupationId);
        assertEquals("Arts", kept.occupationDesc);
        Phone.closeFinished();
        // the editor counts the occupation among my filled rows
        assertEquals("1/2", ((TextView) editor.findViewById(editor.getResources().getIdentifier("tv_progress_about_me", "id", editor.getPackageName()))).getText().toString());
    }

    /** My interests are picked on the interests screen and kept when I go back from it. */
    @Test
    public void myInterestsArePickedAndKeptOnBack() throws Exception {
        VelsanorUser.InterestBase sports = new VelsanorUser.InterestBase();
        sports.interests = new VelsanorUser.Interest[]{new VelsanorUser.Interest(), new VelsanorUser.Interest()};
        sports.interests[0].interestId = 5;
        sports.interests[0].interestDesc = "Tennis";
        sports.interests[1].interestId = 6;
        sports.interests[1].interestDesc = "Hiking";
        new OperatorConfig(StandInServer.INSTANCE.getState(), "user").set("interestBases", java.util.Collections.singletonList(sports));
        screen = WebPageTest.open("funmet://Profile/MeEditor?edit=1&wellatoStaticType=1&from=1&scrollType=0");
        screen = tapInSight(screen.findViewById(screen.getResources().getIdentifier("tag_interests", "id", screen.getPackageName())));
        assertEquals("com.dorvarex.velsanor.edit.ProfileInterestEditActivity", screen.getClass().getName());
        tapText(screen, "Hiking");
        Phone.picture("interests");
        Phone.tap("iv_back");
        Phone.await(() -> ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).interests.length == 1);
        assertEquals(6, ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).interests[0].interestId);
    }

    /** My avatar failed its review: her profile asks for a new one, and its button opens my profile editor. */
    @Test
    public void anAvatarThatFailedReviewIsAskedForOverHerProfile() throws Exception {
        profile(ME, "Mia").avatarStatus = 2;
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + OTHER);
        Phone.picture("avatar-review");
        TextView tip = ShadowDialog.getLatestDialog().findViewById(screen.getResources().getIdentifier("tv_update_tips", "id", screen.getPackageName()));
        assertEquals(text(screen, "avatar_certificate_notpass_popup_im_content"), tip.getText().toString());
        assertTrue("the tip is cut", tip.getLayout().getHeight() <= tip.getHeight() - tip.getTotalPaddingTop() - tip.getTotalPaddingBottom());
        screen = Phone.tap("btn_go_settings");
        assertEquals("com.dorvarex.velsanor.edit.ProfileEditActivity", screen.getClass().getName());
    }

    /** My height is picked on the wheel its row opens (Cancel and Confirm side by side). */
    @Test
    public void myHeightIsPickedOnItsWheel() throws Exception {
        personalRows(7, 16);
        OperatorConfig user = new OperatorConfig(StandInServer.INSTANCE.getState(), "user");
        VelsanorUser.ProfileItem item = user.message("profileItem.2");
        item.itemDataDetail[0].optionalDetailMap = new java.util.LinkedHashMap<>();
        item.itemDataDetail[0].optionalDetailMap.put("170 cm", "170");
        item.itemDataDetail[0].optionalDetailMap.put("171 cm", "171");
        user.set("profileItem.2", item);
        screen = WebPageTest.open("funmet://Profile/MeEditor?edit=1&wellatoStaticType=1&from=1&scrollType=0");
        tapText(screen, "row 7");
        Phone.picture("height-wheel");
        tapText(screen, text(screen, "confirm"));
        assertEquals(170, ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).height);
    }

    /** A row of type 10 with one option still shows in the editor. */
    @Test
    public void aRowWithOneOptionShowsInTheEditor() throws Exception {
        personalRows(10);
        OperatorConfig user = new OperatorConfig(StandInServer.INSTANCE.getState(), "user");
        VelsanorUser.ProfileItem item = user.message("profileItem.2");
        item.itemDataDetail[0].optionalDetailMap = new java.util.LinkedHashMap<>();
        item.itemDataDetail[0].optionalDetailMap.put("English", "English");
        user.set("profileItem.2", item);
        screen = WebPageTest.open("funmet://Profile/MeEditor?edit=1&wellatoStaticType=1&from=1&scrollType=0");
        assertTrue(Phone.texts().toString(), Phone.texts().contains("row 10"));
    }

    @Test
    public void aVoiceSignatureIsRecordedAndSaved() throws Exception {
        microphoneRecords();
        screen = WebPageTest.open("funmet://Profile/Me?uid=" + ME);
        screen = tapInSight(screen.findViewById(screen.getResources().getIdentifier("ll_voice_card", "id", screen.getPackageName())));
        assertEquals("com.dorvarex.velsanor.voicecard.VoiceCardActivity", screen.getClass().getName());
        Phone.picture("voice-card");
        screen = recordSixSeconds(screen);
        Phone.picture("voice-card-take");
        assertTrue(Phone.texts().toString(), Phone.texts().contains(text(screen, "save")) && Phone.texts().contains(text(screen, "profile_voice_re_record")));
        screen = Phone.tap("voice_card_finish");
        VelsanorUser.MultiMedia[] saved = ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).voiceCard;
        assertEquals(1, saved.length);
        assertTrue(saved[0].duration >= 5);
        assertTrue(saved[0].standardUrl, saved[0].standardUrl.startsWith("http"));
    }

    /** A voice signature saved from my profile editor shows there as under review once I'm back. */
    @Test
    public void aVoiceSignatureSavedFromTheEditorShowsUnderReview() throws Exception {
        microphoneRecords();
        screen = WebPageTest.open("funmet://Profile/MeEditor?edit=1&wellatoStaticType=1&from=1&scrollType=0");
        Activity editor = screen;
        View tip = editor.findViewById(editor.getResources().getIdentifier("tv_audio_review_tip", "id", editor.getPackageName()));
        assertEquals(View.GONE, tip.getVisibility());
        screen = tapInSight(editor.findViewById(editor.getResources().getIdentifier("profile_edit_audio_sig_go_record", "id", editor.getPackageName())));
        assertEquals("com.dorvarex.velsanor.voicecard.VoiceCardActivity", screen.getClass().getName());
        screen = recordSixSeconds(screen);
        screen = Phone.tap("voice_card_finish");
        assertEquals(1, ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).voiceCard.length);
        Phone.tap("tv_back"); // saved, so back leaves without asking
        assertTrue(screen.isFinishing());
        assertEquals(editor, Phone.closeFinished());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /** The microphone gives its samples at the rate it records (16 kHz, 16 bit mono). */
    private static void microphoneRecords() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / 32000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** On the voice card screen, allows the microphone, then records about six seconds and stops. */
    private static Activity recordSixSeconds(Activity screen) throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Phone.tap("voice_card_view_record_main_btn");
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return Phone.tap("voice_card_view_record_main_btn");
    }
}
