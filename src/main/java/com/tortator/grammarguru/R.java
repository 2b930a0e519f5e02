package com.tortator.grammarguru;

public final class R
{
  private R()
  {
  }

  public static final class anim
  {
    public static int scale_pop = 2130772012;

    private anim()
    {
    }
  }

  public static final class color
  {
    public static int black = 2131034145;

    public static int bright_yellow = 2131034152;

    public static int correct_green = 2131034176;

    public static int deep_blue = 2131034177;

    public static int gray = 2131034224;

    public static int ic_launcher_background = 2131034227;

    public static int incorrect_red = 2131034228;

    public static int light_gray_white = 2131034229;

    public static int locked_level_bg = 2131034230;

    public static int teal = 2131034904;

    public static int unlocked_level_bg = 2131034907;

    public static int white = 2131034908;

    private color()
    {
    }
  }

  public static final class drawable
  {
    public static int grammar_guru_icon = 2131165341;

    public static int ic_arrow_back = 2131165342;

    public static int ic_flame = 2131165352;

    public static int ic_launcher_background = 2131165354;

    public static int ic_launcher_foreground = 2131165355;

    public static int ic_lock = 2131165356;

    public static int ic_star = 2131165365;

    public static int ic_star_filled = 2131165366;

    public static int ic_star_unfilled = 2131165367;

    public static int outline_arrow_back_24 = 2131165440;

    public static int rounded_background = 2131165441;

    private drawable()
    {
    }
  }

  public static final class font
  {
    public static int poppins_regular = 2131230720;

    private font()
    {
    }
  }

  public static final class id
  {
    public static int adContainer = 2131296326;

    public static int adView = 2131296327;

    public static int answerEditText = 2131296338;

    public static int appLogo = 2131296341;

    public static int backButton = 2131296349;

    public static int btnEnglish = 2131296366;

    public static int btnHindi = 2131296367;

    public static int btnNextLevel = 2131296368;

    public static int btnResume = 2131296369;

    public static int btnRetry = 2131296370;

    public static int btnStartLearning = 2131296371;

    public static int btnWatchAdToSkip = 2131296372;

    public static int congratulationsTextView = 2131296398;

    public static int hintButton = 2131296487;

    public static int languageSelectorLayout = 2131296511;

    public static int lessonTextView = 2131296516;

    public static int lessonTopicTitle = 2131296517;

    public static int levelCardView = 2131296518;

    public static int levelNumberTextView = 2131296519;

    public static int levelTopicTextView = 2131296520;

    public static int levelsRecyclerView = 2131296521;

    public static int mainMenuButtonsLayout = 2131296529;

    public static int option1 = 2131296624;

    public static int option2 = 2131296625;

    public static int option3 = 2131296626;

    public static int option4 = 2131296627;

    public static int optionsLayout = 2131296628;

    public static int progressTextView = 2131296648;

    public static int questionTextView = 2131296651;

    public static int quizProgressBar = 2131296652;

    public static int quizProgressLayout = 2131296653;

    public static int scoreLabel = 2131296669;

    public static int scoreTextView = 2131296670;

    public static int scoreTrackerTextView = 2131296671;

    public static int star1 = 2131296718;

    public static int star2 = 2131296719;

    public static int star3 = 2131296720;

    public static int star4 = 2131296721;

    public static int star5 = 2131296722;

    public static int starRatingLayout = 2131296723;

    public static int startQuizButton = 2131296726;

    public static int streakLayout = 2131296732;

    public static int streakTextView = 2131296733;

    public static int submitButton = 2131296736;

    public static int toolbar = 2131296774;

    public static int toolbarTitle = 2131296775;

    private id()
    {
    }
  }

  public static final class layout
  {
    public static int activity_lesson = 2131492892;

    public static int activity_level_select = 2131492893;

    public static int activity_main = 2131492894;

    public static int activity_quiz = 2131492895;

    public static int activity_result = 2131492896;

    public static int activity_typing = 2131492897;

    public static int item_level_card = 2131492919;

    private layout()
    {
    }
  }

  public static final class mipmap
  {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_foreground = 2131623937;

    public static int ic_launcher_round = 2131623938;

    private mipmap()
    {
    }
  }

  public static final class string
  {
    public static int about = 2131755035;

    public static int ad_not_loaded = 2131755036;

    public static int app_name = 2131755038;

    public static int english = 2131755076;

    public static int hindi = 2131755086;

    public static int hint = 2131755087;

    public static int level = 2131755090;

    public static int level_locked = 2131755091;

    public static int level_unlocked = 2131755092;

    public static int next_level = 2131755196;

    public static int next_question = 2131755197;

    public static int rate_us = 2131755213;

    public static int resume = 2131755214;

    public static int retry = 2131755215;

    public static int select_language = 2131755227;

    public static int settings = 2131755228;

    public static int start_learning = 2131755231;

    public static int start_quiz = 2131755232;

    public static int submit_answer = 2131755234;

    public static int unlock = 2131755235;

    public static int watch_ad_to_skip = 2131755236;

    public static int your_score = 2131755238;

    private string()
    {
    }
  }

  public static final class style
  {
    public static int Base_Theme_GrammarGuru = 2131820633;

    public static int Theme_GrammarGuru = 2131821096;

    private style()
    {
    }
  }

  public static final class xml
  {
    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    private xml()
    {
    }
  }
}
