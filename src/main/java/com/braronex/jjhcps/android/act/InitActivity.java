/*
 * Runs the launch screen. It applies the theme and quote colours, shows a splash background, and
 * on a first launch shows a three-page guide dialog. dataInit creates the storage directories,
 * loads configs and boards, and starts a thread that fills quote memory from local files.
 * Completions from that thread, from onAsynchronousInitComplete and from the guide's last page all
 * go through initComplete. It counts them and, once enough have arrived, starts MainActivity after
 * a two-second delay, passing on the jump-source extras.
 */
package com.braronex.jjhcps.android.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.frontia.Frontia;
import com.braronex.jjhcps.android.JjhApplication;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.ConfigManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.control.InitControl;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.history.QuoteManager;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.FileUtil;
import com.braronex.jjhcps.android.utils.PreferenceUtils;
import com.braronex.jjhcps.android.widget.dialog.WelcomeDialog;
import com.braronex.jjhcps.common.constant.JjhConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 类说明 初始化对应的activity，在这里进行一些初始化操作
 */
public class InitActivity extends BaseActivity {
    /**
     * True only when the guide dialog was shown on this launch. It raises the completion threshold
     * in initComplete to 2 and makes Back be swallowed in onKeyDown.
     */
    private boolean mFirst = false;
    /**
     * Read and incremented only inside the synchronized initComplete, because the callers run on
     * different threads.
     */
    private int mInitCount = 0;// 初始化个数
    /**
     * Set once navigation is scheduled, so later completions never start MainActivity a second
     * time.
     */
    private boolean mNavigationStarted = false;
    private WelcomeDialog mDialog;
    private View mView;
    /**
     * The locally stored splash image. It is kept so that onDestroy can recycle it.
     */
    private Bitmap bitmap;
    // 跳转来源
    private int mJumpType;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 百度Frontia初始化(API Key)
        String key = AppUtil.getMetaValue(this, "api_key");
        Frontia.init(getApplicationContext(), key);

        mJumpType = getIntent().getIntExtra("jump_source", 0);// 给个默认值，有可能从外面跳进来
        // 设置为需要登录状态
        UserManager.getInstance().setStatusBy_NEED_LOGIN();
        // 设置颜色
        DisplayUtil.setBackgroundMode(Integer.valueOf(UserConfig.getInstance()
                .getValueByKey("ThemeMode", this).trim()));
        DisplayUtil.setRedAndGreenColor(
                getResources().getColor(R.color.quote_red),
                getResources().getColor(R.color.quote_green),
                getResources().getColor(R.color.quote_red_night),
                getResources().getColor(R.color.quote_green_night));
        // Only mode 1 is pushed here; any other stored mode leaves DisplayUtil's current mode as
        // it is.
        if (DisplayUtil.getMode(this) == 1) {
            DisplayUtil.setMode(1);
        }
        // 保存当前的进程id
        UserConfig.getInstance().setValueByKey("pid",
                String.valueOf(android.os.Process.myPid()));
        // 首次引导
        showGui();
        // A bare View is the whole content. Its background goes from load_bg, to the local image,
        // and then to any Bitmap delivered to onViewResult.
        mView = new View(this);
        mView.setBackgroundResource(R.drawable.load_bg);
        setContentView(mView);
        // 加载启动图
        if (AppUtil.checkNetWork(this)) {
            InitControl.getInstance().loadImg(this,
                    "http://images.example/android/ad/welcome.png");
        }
        // When this is null the load_bg background simply stays.
        bitmap = InitControl.getInstance().getLocalImg(this);
        if (bitmap != null) {
            // setBackground exists from API 16; older devices need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mView.setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                mView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        }
        // 启动小组件
        AppUtil.startWidget(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 函数功能说明 第一次引导（滑动引导页）
     *
     */
    private void showGui() {
        // parseBoolean yields false for a missing key or any text other than "true" (case
        // ignored), so a fresh install shows the guide.
        boolean welcomeFlag = Boolean.parseBoolean(UserConfig.getInstance()
                .getValueByKey(UserConfig.getInstance().KEY_WELCOME_PAGE_FLAG,
                        this));
        if (!welcomeFlag) {
            // 未引导过
            mFirst = true;
            mDialog = new WelcomeDialog(InitActivity.this);
            List<View> viewList = new ArrayList<View>();
            // 添加引导页
            viewList.addAll(Arrays.asList(new ImageView(this), new ImageView(this),
                    new ImageView(this)));
            // The three empty ImageViews become the dialog's pages.
            mDialog.setViews(viewList.toArray(new View[0]));
            // 设置引导页icon
            mDialog.setGuiIconResource(
                    new int[] { R.drawable.gui_1,
                            R.drawable.gui_2 },
                    (int) DisplayUtil.dip2Px(InitActivity.this, 21),
                    (int) DisplayUtil.dip2Px(InitActivity.this, 25));
            // Finishing the guide is one of the completions initComplete waits for on a first
            // launch.
            mDialog.setWelcomeDialogImpl(new WelcomeDialog.WelcomeDialogImpl() {

                @Override
                public void onLastPage() {
                    mDialog.dismiss();
                    for (View view : mDialog.mViews) {
                    }
                    // 保存不需要再引导的标志
                    UserConfig
                            .getInstance()
                            .setValueByKey(
                                    UserConfig.getInstance().KEY_WELCOME_PAGE_FLAG,
                                    "true");
                    // The flag is saved and committed before counting the completion, so the guide
                    // is not shown again on the next start.
                    UserConfig.getInstance().save(InitActivity.this);
                    PreferenceUtils.commit();
                    initComplete();
                }

                @Override
                public void onBack() {
                }
            });
            mDialog.show();
        }
    }

    @Override
    public Object dataInit() {
        // 创建保存文件
        FileUtil.mkdir(ConfigConstant.ROOT_PATH);
        FileUtil.mkdir(ConfigConstant.BOARD_PATH);
        FileUtil.mkdir(ConfigConstant.HISTORY_PATH);
        FileUtil.mkdir(ConfigConstant.QUOTE_PATH);
        FileUtil.mkdir(ConfigConstant.PRODUCT_PATH);
        FileUtil.mkdir(ConfigConstant.DETAIL_PATH);
        FileUtil.createNewFile(ConfigConstant.LOG_FILE_PATH);
        // 加载所有配置信息
        ConfigManager.getInstance().loadAllConfig(this);
        // 加载板块文件
        DefaultBoardManager.getInstance().loadLocalAll();
        // 更新本地数据
        updateLocalData();
        // The null result reaches onAsynchronousInitComplete, which ignores it.
        return null;
    }

    @Override
    public void findUI() {
    }

    @Override
    public void listener() {
    }

    @Override
    public void adapter() {
    }

    @Override
    public void init() {
    }

    @Override
    public void onAsynchronousInitComplete(Object obj) {
        super.onAsynchronousInitComplete(obj);
        // Counts one completion. Without a guide this alone can start navigation.
        initComplete();
    }

    @Override
    public boolean needLoginOrReconnect() {
        // The launch screen never asks for a login or reconnect.
        return false;
    }

    @Override
    public void onViewResult(Object result, int action) {
        super.onViewResult(result, action);
        switch (action) {
            // Action 30 carries a Bitmap that replaces the splash background; a null result keeps
            // the current one.
            case 30:
                if(result!=null){
                    mView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                            (Bitmap)result));
                }
                break;
        }
    }

    @Override
    public InitControl getControl() {
        return InitControl.getInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first press is handled; auto-repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back exits the app unless the guide is showing.
            if (!mFirst) {
                JjhApplication.exit(this, false);
            }
            // Returns true (consumed, no exit) while the guide is up, and false otherwise.
            result = mFirst;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 函数功能说明 初始化完成
     **/
    private synchronized void initComplete() {
        ++mInitCount;
        // Example: first launch, so the threshold is 2. The local-data thread makes the count 1,
        // and the guide's last page makes it 2, which schedules navigation. On a normal launch the
        // first completion, count 1, is enough, and later calls only raise the counter.
        if (!mNavigationStarted && mInitCount >= (mFirst ? 2 : 1)) {
            mNavigationStarted = true;
            // The two-second splash delay runs on a new thread instead of blocking the caller.
            new Thread() {
                public void run() {
                    try {
                        sleep(2000);
                        // Closes the current activity before opening MainActivity.
                        ActivityManager.getInstance().finishActivity();
                        // Jump type 1 forwards only the id extra. If it is absent, 1135 is used.
                        if (mJumpType == 1) {
                            Intent intent = new Intent(InitActivity.this,
                                    MainActivity.class);
                            intent.putExtra("jump_source", 1);
                            intent.putExtra("id",
                                    getIntent().getIntExtra("id", 1135));
                            startActivity(intent);
                        } else if (mJumpType == 2) {

                            Intent intent = new Intent(InitActivity.this,
                                    MainActivity.class);
                            intent.putExtra("jump_source", 2);
                            intent.putExtra(
                                    "id",
                                    getIntent().getIntExtra("id", 1135));
                            int tagId = getIntent().getExtras().getInt(
                                    "tag_id", 0);
                            // With no tag_id, into_type defaults to OPTIONAL. With a tag it
                            // defaults to TAG, and the tag_id is forwarded as well.
                            if (tagId == 0) {
                                intent.putExtra("into_type",
                                        getIntent().getIntExtra(
                                                "into_type",
                                                JjhConstant.UiType.OPTIONAL.getValue()));
                            } else {
                                intent.putExtra(
                                        "into_type",
                                        getIntent().getIntExtra(
                                                "into_type",
                                                JjhConstant.UiType.TAG.getValue()));
                                intent.putExtra("tag_id", tagId);
                            }
                            startActivity(intent);
                        } else {
                            // Type 0, the default when no extra was given, opens MainActivity
                            // without extras.
                            Intent i = new Intent(InitActivity.this,
                                    MainActivity.class);
                            startActivity(i);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();


        }
    }

    /**
     * 函数功能说明 更新本地数据
     **/
    private void updateLocalData() {
        // Runs on its own thread, so dataInit returns without waiting for the file reads.
        new Thread() {
            public void run() {
                try {
                    List<BoardTagInfoEntity> list = DefaultBoardManager.getInstance().getDefaultList();
                    Iterator<BoardTagInfoEntity> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        BoardTagInfoEntity entity = iterator.next();
                        // Each board entry is re-read from local storage by its uiType and id.
                        // Entries with no local data (null) add nothing.
                        entity = new QuoteManager().getQuoteForLocal(entity.uiType, entity.id);
                        if (entity != null) {
                            DefaultQuoteMemory.getInstance().add(entity.products);
                        }
                    }
                    // The saved UserId must parse as an integer; it keys the user's optional
                    // board.
                    BoardTagInfoEntity boardTagInfoEntity = new QuoteManager()
                            .getQuoteForLocal(JjhConstant.UiType.OPTIONAL, Integer.valueOf(UserConfig.getInstance().getValueByKey("UserId", InitActivity.this).trim()));
                    if (boardTagInfoEntity != null) {
                        // The loaded entity's uiType is set to OPTIONAL before it is stored as the
                        // optional board.
                        boardTagInfoEntity.uiType = JjhConstant.UiType.OPTIONAL;
                        DefaultBoardManager.getInstance().setOptional(boardTagInfoEntity);
                    }
                    // Reached only if every step above succeeded. On an exception the error is
                    // logged and this path adds no completion.
                    initComplete();
                } catch (Exception e) {
                    ExceptionUtil.printStackTrace(e);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        recycleBitmap();
    }

    private void recycleBitmap() {
        // The isRecycled check means recycle is never called twice on the same bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
