{"ticker": {
  "date": "12.06.2027 11:42",
  "lastRuns": [{"lane1": {"startno": "12", "drivername": "Anna Berger", "teamname": "Team Talblitz", "total": "41,20"},
                "lane2": {"startno": "7", "drivername": "Jonas Keller", "total": "44,10"}}],
  "currentRun": {"lane1": {"startno": "7", "drivername": "Jonas Keller"},
                 "lane2": {"startno": "12", "drivername": "Anna Berger", "teamname": "Team Talblitz"}},
  "nextRuns": null
}}
