package com.transsion.gamead.bean;

/**
 * The float-ball settings stored under "sp.key.float_ball_config".
 */
public class FloatBallConfig {
}
