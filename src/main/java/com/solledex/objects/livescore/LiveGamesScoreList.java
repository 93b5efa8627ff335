/*
 * Holds flat and grouped game scores side by side; both lists start null.
 */
package com.solledex.objects.livescore;

import java.util.ArrayList;

public class LiveGamesScoreList {
    public ArrayList<LiveGamesScore> GamesScores;
    public ArrayList<LiveGamesScoreGroup> GamesScoresGroups;
}
