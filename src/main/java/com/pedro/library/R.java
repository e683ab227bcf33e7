package com.pedro.library;

public final class R {
  private R() {}

  public static final class attr {
    public static int aspectRatioMode = 2130968644;

    public static int isFlipHorizontal = 2130969240;

    public static int isFlipVertical = 2130969241;

    private attr() {}
  }

  public static final class id {
    public static int adjust = 2131296338;

    public static int fill = 2131296563;

    public static int none = 2131296795;

    private id() {}
  }

  public static final class styleable {
    public static int[] OpenGlView = new int[] {
      2130968644,
      2130969240,
      2130969241
    };

    public static int OpenGlView_aspectRatioMode;

    public static int OpenGlView_isFlipHorizontal;

    public static int OpenGlView_isFlipVertical;

    static {
      OpenGlView_isFlipHorizontal = 1;
      OpenGlView_isFlipVertical = 2;
    }

    private styleable() {}
  }
}
