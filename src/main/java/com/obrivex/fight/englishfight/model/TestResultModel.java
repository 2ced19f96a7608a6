package com.obrivex.fight.englishfight.model;

/** Reply of /fight/study-upload; callers only test it for null. */
public class TestResultModel {
}
