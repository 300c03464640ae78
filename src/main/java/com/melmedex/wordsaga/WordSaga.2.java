package com.melmedex.wordsaga;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.melmedex.wordsaga.data.PlayerObject;

public class WordSaga extends ApplicationAdapter implements ApplicationListener, InputProcessor, Screen, GameDefine, WordsDefine, RSSDefine {

    public SpriteBatch batch;
    public OrthographicCamera camera;
    public BitmapFont font;
    public BitmapFont fontNum;

    private Rectangle glViewport;

    private Stage stage;

    TextureAtlas taLogo = null;
    TextureAtlas taTitle = null;
    TextureAtlas ta_flags = null;

    TextureAtlas.AtlasRegion  arLogo = null;
    Image imgLogo = null;

    TextureAtlas.AtlasRegion  arTitleBG = null;
    Image imgTitleBG = null;

    TextureAtlas.AtlasRegion  arTitle = null;
    Image imgTitle = null;

    ImageButton butHowto = null;
    ImageButton butCredit = null;
    ImageButton butSetting = null;
    ImageButton butExit = null;
    ImageButton butClose = null;
    ImageButton butOk = null;
    ImageButton butMoregames = null;
    ImageButton butILike = null;

    ImageButton butPlay = null;
    ImageButton butQuest = null;
    ImageButton butNext = null;
    ImageButton butStop = null;

    ImageButton butRanking = null;
    ImageButton butCategoryNews = null;
    ImageButton butCategoryGame = null;
    ImageButton butCategoryTravel = null;
    ImageButton butCategoryTech = null;
    ImageButton butCategoryCine = null;
    ImageButton butCategorySports = null;
    ImageButton butCategoryEmpty = null;

    Image imgBGBlack = null;

    TextureAtlas.AtlasRegion 	arWinHowto = null;
    Image imgWinHowto = null;

    TextureAtlas.AtlasRegion 	arWinInfo = null;
    Image imgWinInfo = null;

    TextureAtlas.AtlasRegion 	arWinRanking = null;
    Image imgWinRanking = null;

    Image imgPirateDog = null;


    float SCR_W = 0;
    float SCR_H = 0;

    private PlayerObject m_Player = null;



    float SCR_R = 0;

    // Runs once the logo animation has finished
    Runnable onActionFinishedLogoRunning = new Runnable(){

        @Override
        public void run() {

            setState(GameState.LOADING);
        }};


    private IActivityRequestHandler myRequestHandler;
    public WordSaga( IActivityRequestHandler handler ){
        this.myRequestHandler = handler;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.badlogic.gdx.ApplicationAdapter#create()
     */
    @Override
    public void create() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        // Physical aspect ratio as height over width; a 1080x1920 portrait screen gives 1920 /
        // 1080 ≈ 1.78.
        SCR_R = h / w;

        // All layout uses this fixed 720x1280 portrait space, not device pixels, so positions
        // below do not depend on the real screen size.
        SCR_W = 720f;
        SCR_H = 1280f;

        System.out.println("SCR_W = " + w + " / SCR_H=" + h);

        float aspect = w / h;

        camera = new OrthographicCamera();

        camera.setToOrtho(false, SCR_W, SCR_H);

        camera.position.set(SCR_W / 2, SCR_H / 2, 0);

        glViewport = new Rectangle(0, 0, w , h);

        batch = new SpriteBatch();
        // The batch keeps the matrix from this moment; if the camera is moved later, it needs
        // camera.update() and this call again.
        batch.setProjectionMatrix(camera.combined);

        // FitViewport scales the 720x1280 space to the screen and letterboxes the rest, so that
        // space keeps its shape on any aspect ratio.
        stage = new Stage(new FitViewport(SCR_W, SCR_H));

        // Mipmaps are generated because both fonts are drawn scaled; the minifying filter needs
        // them.
        Texture t = new Texture(Gdx.files.internal("fonts/default.png"), true);
        t.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
        font = new BitmapFont(Gdx.files.internal("fonts/default.fnt"), new TextureRegion(t), false);
        font.setColor(Color.WHITE);
        font.setScale(1);

        // fontNum uses the same glyph texture as font and differs only by its 1.2 scale.
        fontNum = new BitmapFont(Gdx.files.internal("fonts/default.fnt"), new TextureRegion(t), false);
        fontNum.setScale(1.2f);

        // Registers a named colour that can later be looked up by the name "PERU".
        Colors.put("PERU", Color.valueOf("CD853F"));



        // The load must come first because initActionForLogo() uses arLogo and imgLogo.
        loadTextureForLogo();
        initActionForLogo();

        // Keeps the Android back key from closing the app by default.
        Gdx.input.setCatchBackKey( true );

        // Input goes to the stage and its actors, not to this class's own InputProcessor methods.
        Gdx.input.setInputProcessor(stage);

        m_Player = new PlayerObject();

        // Level and total score come from the platform handler, so it must not be null by the time
        // create() runs.
        m_Player.setLevel(myRequestHandler.getUserLevel());
        m_Player.setTotalGainedScore(myRequestHandler.getUserTotalGainedScore());

    }

    /*
     * (non-Javadoc)
     *
     * @see com.badlogic.gdx.ApplicationAdapter#dispose()
     */
    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        // Restores the default colour table, which drops the "PERU" entry added in create().
        Colors.reset();

    }

    private void loadTextureForLogo() {

        taLogo = new TextureAtlas(Gdx.files.internal("texture/logo.txt"));
        arLogo = taLogo.findRegion("melmedex_logo");
        imgLogo = new Image(arLogo);
        // A centred origin makes the scale actions grow the image around its middle instead of its
        // bottom-left corner.
        imgLogo.setOrigin(imgLogo.getWidth() / 2, imgLogo.getHeight() / 2);
    }

    private void initActionForLogo() {

        stage.addActor(imgLogo);
        // The logo starts centred horizontally and two of its heights below the bottom edge, so it
        // is off screen until the moveTo brings it to the centre. With a 400 px wide logo, x = 360
        // - 200 = 160.
        imgLogo.setPosition(SCR_W / 2 - arLogo.originalWidth / 2, 0 - arLogo.originalHeight * (2) );

        // The sequence lasts about 3.4 s (0.1+0.5+0.2+0.5+1.0+0.3+0.3+0.5). The near-zero fadeOut
        // hides the logo at once so the following fadeIn starts from transparent.
        imgLogo.addAction(Actions.sequence(
                Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.elasticOut),
                Actions.delay(0.5f),
                Actions.moveTo(SCR_W/2 - arLogo.originalWidth / 2, SCR_H/2 - arLogo.originalHeight / 2, 0.2f, Interpolation.bounceIn),
                Actions.delay(0.5f),
                Actions.fadeOut(0.0001f),
                Actions.fadeIn(1.0f),
                Actions.scaleTo(2.0f, 2.0f, 0.3f, Interpolation.elasticOut),
                Actions.scaleTo(1.8f, 1.8f, 0.3f, Interpolation.elasticOut),
                Actions.moveTo(-arLogo.originalWidth*2, SCR_H/2 - arLogo.originalHeight / 2, 0.5f, Interpolation.swing),
                Actions.run(onActionFinishedLogoRunning)
        ));
    }

    private void loadTextureForIntro() {

        taTitle = new TextureAtlas(Gdx.files.internal("texture/title.atlas"));
        arTitle = taTitle.findRegion("title_part_header");
        imgTitle = new Image(arTitle);
        imgTitle.setOrigin(imgTitle.getWidth() / 2, imgTitle.getHeight() / 2);
    }

    private void initActionForIntro() {

        stage.addActor(imgTitle);
        // Centring uses the region's original size, so the later 1.2 scale, applied around the
        // centred origin, keeps the title centred.
        imgTitle.setPosition(SCR_W / 2 - arTitle.originalWidth / 2, SCR_H / 2 - arTitle.originalHeight  / 2);

        imgTitle.addAction(Actions.sequence(
                Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.elasticOut),
                Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.elasticOut)
        ));
    }

    private void hideActionForIntro() {

        // The title may not have been loaded yet, so it is checked before an action is added.
        if( imgTitle != null ){

            imgTitle.addAction(Actions.sequence(
                    Actions.moveTo(SCR_W - imgTitle.getWidth() * 1.0f, SCR_H + 260 + imgTitle.getHeight(), 1.0f, Interpolation.bounceOut)
            ));
        }

        // Removes every actor and its pending actions from the stage.
        stage.clear();
    }

    private void loadTextureForTitle() {

        // The flags atlas is loaded only on the first call and then kept.
        if( ta_flags == null){

            ta_flags = new TextureAtlas(Gdx.files.internal("texture/flags.atlas"));
        }
        taTitle = new TextureAtlas(Gdx.files.internal("texture/title.atlas"));
        arTitleBG = taTitle.findRegion("title_bg");
        imgTitleBG = new Image(arTitleBG);
        imgTitleBG.setOrigin(imgTitleBG.getWidth() / 2, imgTitleBG.getHeight() / 2);

        butHowto = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_howto_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_howto_on")) );

        butCredit = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_info_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_info_on")) );

        butSetting = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_setting_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_setting_on")) );

        butExit = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_exit_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_exit_on")) );

        butClose = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_close_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_close_on")) );

        butOk = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_ok_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_ok_on")) );

        butMoregames = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_moregames_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_moregames_on")) );

        butILike = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_ilike_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_ilike_on")) );


        butPlay = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_play_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_play_on")) );

        butQuest = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_quest_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_quest_on")) );

        butNext = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_next_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_next_on")) );

        butStop = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_stop_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_stop_on")) );

        butRanking = new ImageButton(new TextureRegionDrawable(taTitle.findRegion("but_rank_off")),
                new TextureRegionDrawable(taTitle.findRegion("but_rank_on")) );

        // Category buttons use the same region for the up and down states, so pressing them shows
        // no visual change.
        butCategoryNews =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_news")),
                new TextureRegionDrawable(taTitle.findRegion("category_news")) );
        butCategoryGame =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_game")),
                new TextureRegionDrawable(taTitle.findRegion("category_game")) );
        butCategoryTravel =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_travel")),
                new TextureRegionDrawable(taTitle.findRegion("category_travel")) );
        butCategoryTech =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_tech")),
                new TextureRegionDrawable(taTitle.findRegion("category_tech")) );
        butCategoryCine =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_cine")),
                new TextureRegionDrawable(taTitle.findRegion("category_cine")) );
        butCategorySports =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_sports")),
                new TextureRegionDrawable(taTitle.findRegion("category_sports")) );
        butCategoryEmpty =  new ImageButton(new TextureRegionDrawable(taTitle.findRegion("category_empty")),
                new TextureRegionDrawable(taTitle.findRegion("category_empty")) );

        // Button origins are centred so scale actions grow each button around its middle.
        butCategoryNews.setOrigin(butCategoryNews.getWidth() / 2, butCategoryNews.getHeight() / 2);
        butCategoryGame.setOrigin(butCategoryGame.getWidth() / 2, butCategoryGame.getHeight() / 2);
        butCategoryTravel.setOrigin(butCategoryTravel.getWidth() / 2, butCategoryTravel.getHeight() / 2);
        butCategoryTech.setOrigin(butCategoryTech.getWidth() / 2, butCategoryTech.getHeight() / 2);
        butCategoryCine.setOrigin(butCategoryCine.getWidth() / 2, butCategoryCine.getHeight() / 2);
        butCategorySports.setOrigin(butCategorySports.getWidth() / 2, butCategorySports.getHeight() / 2);
        butCategoryEmpty.setOrigin(butCategoryEmpty.getWidth() / 2, butCategoryEmpty.getHeight() / 2);

        imgPirateDog = new Image(taTitle.findRegion("pirates_dog"));
        imgPirateDog.setOrigin(imgPirateDog.getWidth() / 2, imgPirateDog.getHeight() / 2);

        arWinHowto = taTitle.findRegion("howto");
        imgWinHowto = new Image(arWinHowto);
        imgWinHowto.setOrigin(imgWinHowto.getWidth() / 2, imgWinHowto.getHeight() / 2);

        arWinInfo = taTitle.findRegion("about");
        imgWinInfo = new Image(arWinInfo);
        imgWinInfo.setOrigin(imgWinInfo.getWidth() / 2, imgWinInfo.getHeight() / 2);

        arWinRanking = taTitle.findRegion("ranking");
        imgWinRanking = new Image(arWinRanking);
        imgWinRanking.setOrigin(imgWinRanking.getWidth() / 2, imgWinRanking.getHeight() / 2);

        imgBGBlack =  new Image(taTitle.findRegion("bg_black"));
    }

}
