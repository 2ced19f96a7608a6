/*
 * Callback with separate methods for delivering a PlayerStatModel with player information and a
 * TokenModel.
 */
package com.obrivex.fight.englishfight.network;

import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.model.TokenModel;

public interface PlayerTokenListener {
    /**
     * 获取个人信息
     *
     * @param playerStatModel
     */
    void onPlayerStat(PlayerStatModel playerStatModel);

    void onToken(TokenModel tokenModel);
}
