/*
 * Public-field grouping of game scores under one league, with no logic.
 */
package com.solledex.objects.livescore;

import java.util.ArrayList;

public class LiveGamesScoreGroup{

	public int LeagueId;

	public String LeagueName;
	public String BranchName;
	/**
	 * Null until assigned; no list is created here.
	 */
	public ArrayList<LiveGamesScore> GamesScores;
    public String LeagueImg;
}
