/*
 * Collects the fixed names the app looks values up by, as public static strings in one
 * declaration. Some serve as preference keys: AppUtils reads the ad type, the click count and the
 * banner and fullscreen ad ids under adsTypeKey, clickKey, bannerId11Key, bannerId21Key,
 * insertId12Key and insertId22Key. Others equal field names of the model classes. For example,
 * partyNameKey, aheadKey, winKey, totalKey, lastResultKey, lastKey and detailUrlKey match the
 * fields of DetailsModel.Data, and statusKey matches Status.
 */
package com.norbemex.india.election.result.utility;

public class ApiKeys {

    /**
     * None of these fields is final, so any code can reassign one at runtime and every later
     * reader sees the change. A value stored under a key is found again only while that key keeps
     * the same string. messageField is lowercase like StateModel's message field, while AppsModel
     * and DetailsModel name theirs Message, so one name cannot address all three.
     */
    public static String partyColorKey = "vPColor", resultTotalKey = "vRTotal", numericCodeKey = "YOUR_SENDER_ID",
            electionNameKey = "vEName", seatKey = "vSeat", electionDayKey = "vEday", resultDayKey = "vRday",
            resultDateKey = "vRdate", electionDateKey = "vEdate", tenureKey = "vTenure", ruleKey = "vRule",
            nameKey = "vName", imageKey = "vImage", idKey = "iID", electionKey = "dElection", gcmIdKey = "vGcmId",
            deviceIdKey = "vDeviceId", newsCategoryKey = "category", newsCategoryIdKey = "iNCID",
            newsCategoryNameKey = "vNCNAME", pageKey = "iPage", countKey = "iCount", visibleKey = "iVisible",
            newsSourceKey = "vNSource", newsDetailKey = "vNDetail", newsImageKey = "vNImg", baseUrl = "http://api.election-service.example/election/",
            fromKey = "vFrom", stateKey = "vState", partyKey = "vParty", timeKey = "vTime", electionYearKey = "vEYear",
            firstPartyKey = "vFParty", firstSeatKey = "vFSeat", firstVoteKey = "vFVote", firstColorKey = "vFColor", secondPartyKey = "vSParty",
            secondSeatKey = "vSSeat", secondVoteKey = "vSVote", secondColorKey = "vSColor", thirdPartyKey = "vTParty", thirdSeatKey = "vTSeat",
            thirdVoteKey = "vTVote", thirdColorKey = "vTColor", tvChannelKey = "vTV", party1Key = "vParty1", party2Key = "vParty2",
            party3Key = "vParty3", party4Key = "vParty4", party5Key = "vParty5", party6Key = "vParty6", tvListKey = "TV",
            stateIdKey = "iState", newsTimeKey = "vNTime", newsHeaderKey = "vNHeader", typeKey = "type", adsTypeKey = "aAdsType",
            bannerIdKey = "aBannerID", livePageKey = "vLPage", surveyKey = "vSurvay", liveVideoIdKey = "vLiveVID", timelineKey = "vTimeline",
            insertIdKey = "aInsID", clickKey = "aClick", versionKey = "vVersion", messageKey = "vMessage", newsIdKey = "iNID",
            kindKey = "vType", urlKey = "vURL", fromNotificationKey = "fromNotification", notifyIdKey = "notify_id",
            serverUrlKey = "sURL", flagKey = "sFlag", base64Key = "sBase64", extraFlagKey = "sEFlag", bannerId21Key = "aBannerID21",
            insertId22Key = "aInsID22", bannerId11Key = "aBannerID11", insertId12Key = "aInsID12", gResultAction = "GetGResult",
            detailUrlKey = "vUrl", aheadKey = "iAhead", partyNameKey = "vPartyName", winKey = "iWin", totalKey = "iTotal",
            lastResultKey = "iLastResult", lastKey = "vLast", imgDetailTag = "IMGD", detailEditTag = "DETAILE",
            detailHeaderTag = "DETAILH", tableHeaderKey = "vTHeader", memberKey = "dMember", sidKey = "iSID",
            sqHeaderKey = "vSQH", sqEntryKey = "vSQE", sopKey = "vSOP", opKey = "vOP",
            sessionIdKey = "vSId", languageKey = "iLang", partyResultAction = "GetPartyResult", versionAction = "GetVersion",
            newsAction = "GetNews", videosAction = "GetVideos", cmListAction = "GetCMList", pmListAction = "GetPMList",
            prListAction = "GetPRList", vpListAction = "GetVPList", lsListAction = "GetLSList", lsMemberAction = "GetLSMember",
            rsMemberAction = "GetRSMember", exitPollAction = "GetExitPoll", newsDetailAction = "GetNewsDetail", cmDetailAction = "GetCMDetail",
            upcomingElectionAction = "GetUpcomeElection", timelineAction = "GetTimeline", surveyAction = "GetSurvay",
            updateSurveyAction = "updateSurvay", statusKey = "Status", flagField = "flag", messageField = "message", dataField = "data",
            partyResultsKey = "dParty", resultPartyNameKey = "vPName";

}
