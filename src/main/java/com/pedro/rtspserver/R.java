package com.pedro.rtspserver;

public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 2131951649;

    private string() {}
  }
}
