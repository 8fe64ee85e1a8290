/*
 * Runs a 30-second whack-a-mole round on a 3x3 grid, drawn over a blurred copy of the background
 * image. onCreate builds two parallel view lists, and every later method indexes them by the same
 * position. Two chains on the shared handler drive play. One is a countdown that ticks once per
 * second. The other is a mole loop: showNextMole raises one random mole, and one second later
 * onMoleTimeout hides it and calls showNextMole again. Both chains end when running becomes false
 * and the handler is cleared. A restart goes through a confirm dialog and an ad request, and only
 * an AdLoadEvent with type value 1 hides the overlay and starts a new round.
 */
package com.lanlevio.agp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import lib.app.base.ad.AdManager;
import lib.app.base.util.DialogCallback;
import lib.app.base.util.DialogUtils;
import lib.app.base.util.ScreenUtils;
import j.d.a.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends AppCompatActivity {
    private TextView scoreText, timerText;
    private Button startButton;
    private GridLayout gameGrid;
    /**
     * buildGrid fills this list and bgImages with nine views each; index i in either list is the
     * same cell, and each mole's tag holds that index.
     */
    private List<ImageView> moleImages;
    private List<ImageView> bgImages;
    private int score = 0;
    /**
     * Seconds remaining; startGame resets it to 30 and each countdown tick lowers it by one.
     */
    private int timeLeft = 30;
    private boolean running = false;
    /**
     * Both the countdown and the mole timeouts are posted here, so one
     * removeCallbacksAndMessages(null) call cancels both.
     */
    private Handler handler = new Handler();
    private Random random = new Random();
    private FrameLayout gameOverOverlay;
    private TextView finalScoreText;
    private Button restartButton;
    private FrameLayout bannerContainer;
    // 主游戏 Activity
    private void blurBackground() {
        ImageView backgroundImage = findViewById(R.id.backgroundImage);
        // Assumes the layout gives backgroundImage a BitmapDrawable; any other drawable type makes
        // this cast throw.
        Bitmap originalBitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();

        // 1. 缩小图片，提升模糊效果和性能（比如缩小2倍）
        int width = originalBitmap.getWidth() / 2;
        // Halving rounds down, e.g. a 1080x1921 bitmap becomes 540x960; a side of 1 pixel would
        // become 0, which createScaledBitmap rejects.
        int height = originalBitmap.getHeight() / 2;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);

        // 2. 创建模糊后的Bitmap
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // 3. RenderScript模糊
        RenderScript rs = RenderScript.create(this);
        Allocation inputAllocation = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, blurredBitmap);
        ScriptIntrinsicBlur scriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // The radius is applied to the half-size bitmap, so after scaling back up the visible blur
        // spreads about twice as far; the intrinsic accepts radii only up to 25.
        scriptBlur.setRadius(22f);
        scriptBlur.setInput(inputAllocation);
        scriptBlur.forEach(outputAllocation);
        outputAllocation.copyTo(blurredBitmap);

        // 4. 还原大小后显示
        Bitmap finalBitmap = Bitmap.createScaledBitmap(blurredBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);
        // Scaling back to the original dimensions gives the view a bitmap of the same size as the
        // one it had.
        backgroundImage.setImageBitmap(finalBitmap);

        // These are released only after copyTo has written the result and the final bitmap has
        // been made from it.
        rs.destroy();
        scaledBitmap.recycle();
        blurredBitmap.recycle();
    }

    private void showGameOver() {
        // Clearing running first makes any tick or timeout that is already running return early,
        // and removing the callbacks drops the ones still pending.
        running = false;
        handler.removeCallbacksAndMessages(null);

        // 隐藏所有鼠，显示所有洞
        for (int i = 0; i < moleImages.size(); i++) {
            moleImages.get(i).setVisibility(View.INVISIBLE); // 鼠
            bgImages.get(i).setVisibility(View.VISIBLE); // 洞
        }

        // 显示最终得分
        finalScoreText.setText("得分：" + score);
        // The overlay stays up until onAdLoadEvent hides it.
        gameOverOverlay.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        scoreText = findViewById(R.id.tvScore);
        timerText = findViewById(R.id.tvTimer);
        startButton = findViewById(R.id.btnStart);
        gameGrid = findViewById(R.id.gameGrid);
        gameOverOverlay = findViewById(R.id.gameOverOverlay);
        finalScoreText = findViewById(R.id.tvFinalScore);
        restartButton = findViewById(R.id.btnRestart);
        bannerContainer = findViewById(R.id.flBanner);
        // The banner needs bannerContainer, so it is requested after the lookups.
        AdManager.getInstance().showBanner(this,bannerContainer);
    }

    private void onStartClick(View v) {
        startGame();
    }

    private void onRestartClick(View v) {
        // Confirm only requests an ad with "game-act"; the round restarts later, in onAdLoadEvent.
        // Cancel leaves the game-over overlay in place.
        DialogUtils.showConfirmDialog(this, "您需要观看一则广告，才能重新开始", new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                AdManager.getInstance().loadAd(GameActivity.this,"game-act");
            }


        });

    }

    private void onCellClick(View view) {
        // 处理点击地鼠的逻辑
        onCellTapped(view);
    }

    private void onMoleTimeout(ImageView mole, ImageView bg) {
        // The mole is hidden only if it is still up; if the player already tapped it, the cell
        // stays as onCellTapped left it. Either way the loop moves on one second after the mole
        // appeared.
        if (running && mole.getVisibility() == View.VISIBLE) {
            mole.setVisibility(View.INVISIBLE);
            bg.setVisibility(View.VISIBLE);
        }
        showNextMole();
    }

    private void onCellTapped(View view) {
        if (!running) return;
        // Only a visible mole scores, so a view already hidden by a tap or a timeout adds nothing.
        if (view.getVisibility() == View.VISIBLE) {
            score++;
            updateScoreText();
            view.setVisibility(View.INVISIBLE);
            // The tag set in buildGrid finds the matching hole, e.g. a tap on the mole tagged 4
            // shows bgImages.get(4).
            int idx = (int) view.getTag();
            bgImages.get(idx).setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        startButton.setOnClickListener(v -> onStartClick(v));
        restartButton.setOnClickListener(v -> onRestartClick(v));
    }

    private void buildGrid() {
        moleImages = new ArrayList<>();
        bgImages = new ArrayList<>();
        gameGrid.setColumnCount(3);
        gameGrid.setRowCount(3);
        for (int i = 0; i < 9; i++) {
            ImageView bgImg = new ImageView(this);
            bgImg.setBackgroundResource(R.drawable.white_circle_background);
            bgImg.setVisibility(View.VISIBLE);

            ImageView moleImg = new ImageView(this);
            moleImg.setImageResource(R.mipmap.shu);
            moleImg.setVisibility(View.INVISIBLE);

            // Cell i goes to row i / 3 and column i % 3, e.g. i = 7 lands in row 2, column 1.
            int row = i / 3;
            int col = i % 3;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = ScreenUtils.dp2px(this, 100);
            params.height = ScreenUtils.dp2px(this, 100);
            params.setMargins(ScreenUtils.dp2px(this, 10), ScreenUtils.dp2px(this, 10), ScreenUtils.dp2px(this, 10), ScreenUtils.dp2px(this, 10));
            params.rowSpec = GridLayout.spec(row);
            params.columnSpec = GridLayout.spec(col);

            // The mole gets its own copy of the same cell spec, so both views share one cell;
            // adding bgImg first draws the mole on top of it.
            GridLayout.LayoutParams moleParams = new GridLayout.LayoutParams(params);
            bgImg.setLayoutParams(params);
            moleImg.setLayoutParams(moleParams);
            moleImg.setTag(i);
            moleImg.setOnClickListener(v -> onCellClick(v));

            gameGrid.addView(bgImg);
            gameGrid.addView(moleImg);
            bgImages.add(bgImg);
            moleImages.add(moleImg);
        }
    }

    private void showNextMole() {
        // Returning here once the round is over ends the mole loop that onMoleTimeout keeps
        // calling.
        if (!running) return;
        // Every cell is reset first, so at most one mole is up at a time.
        for (int i = 0; i < moleImages.size(); i++) {
            moleImages.get(i).setVisibility(View.INVISIBLE);
            bgImages.get(i).setVisibility(View.VISIBLE);
        }
        // Any of the nine cells can be picked, including the one just used.
        int idx = random.nextInt(moleImages.size());
        ImageView mole = moleImages.get(idx);
        ImageView bg = bgImages.get(idx);
        mole.setVisibility(View.VISIBLE);
        bg.setVisibility(View.INVISIBLE);
        // This is the only place the mole loop posts: each mole schedules its own timeout, which
        // in turn shows the next mole.
        handler.postDelayed(() -> onMoleTimeout(mole, bg), 1000);
    }

    private void startGame() {
        // A second start during a round is ignored, so no duplicate countdown or mole loop gets
        // posted.
        if (running) return;
        score = 0;
        timeLeft = 30;
        running = true;
        updateScoreText();
        timerText.setText("剩余时间：" + timeLeft + " 秒");
        startButton.setVisibility(View.GONE);

        for (ImageView mole : moleImages) {
            mole.setVisibility(View.INVISIBLE);
            mole.setBackgroundResource(R.drawable.white_circle_background);
        }

        // Starting from 30, the 30th tick displays 0 and calls showGameOver instead of posting
        // itself again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!running) return;
                timeLeft--;
                timerText.setText("剩余时间：" + timeLeft + " 秒");
                if (timeLeft <= 0) {
                    showGameOver();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        showNextMole();
    }

    private void updateScoreText() {
        scoreText.setText("得分：" + score);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        // Other ad types are ignored here; type value 1 completes the restart that onRestartClick
        // began.
        if (event.getAdTypeValue()!= 1) {
            return;
        }
        AdManager.getInstance().showAd(this,"pos1");
        gameOverOverlay.setVisibility(View.GONE);
        startGame();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtils.initScreen(this);
        b.y(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deng_mi);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // bindViews must run before buildGrid and setListeners, because both use the fields it
        // fills.
        blurBackground();
        bindViews();
        buildGrid();
        setListeners();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks and mole timeouts keeps them from running against the destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
