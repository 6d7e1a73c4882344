package com.renvibex.driver;

public final class R$raw {
    private R$raw() {
    }

  /**
   * Raw resources use type byte 0x0f. The entries count up from 0x0000 to 0x0009 in name order.
   */
  public static final int qr_beep = 0x7f0f0000;
  public static final int rp_face_blink = 0x7f0f0001;
  public static final int rp_face_ding = 0x7f0f0002;
  public static final int rp_face_open_mouth = 0x7f0f0003;
  public static final int rp_face_pitch_up = 0x7f0f0004;
  public static final int rp_face_yaw_left_right = 0x7f0f0005;
  public static final int wbcf_blinking = 0x7f0f0006;
  public static final int wbcf_keep_face_in = 0x7f0f0007;
  public static final int wbcf_open_mouth = 0x7f0f0008;
  public static final int wbcf_shake_head = 0x7f0f0009;
}
