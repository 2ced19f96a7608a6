package com.obrivex.fight.englishfight.data;

/** Posted when MainActivity's word/level download ends. */
public class DownloadStatusEvent {
}
