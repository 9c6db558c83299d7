/*
 * Declares the app's HTTP API as a Retrofit interface, in which each method maps to one relative
 * URL template. Retrofit builds each request by putting the @Path arguments into the braces and
 * serializing any @Body argument with the converter of the Retrofit instance that creates the
 * implementation. The trailing Continuation parameter marks each method as a Kotlin suspend
 * function, so Kotlin callers suspend until the reply arrives and then receive a Response wrapper
 * whose status and body they must check. Most resources come in two forms: a public one keyed by
 * map or language, and a signed one that adds token and signature segments. The region number
 * leads every path except the regions list.
 */
package ru.cyvezo.transport.api.helpers;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ru.cyvezo.transport.api.models.StatusResponse;
import ru.cyvezo.transport.api.models.app.AppRemoveRequestBody;
import ru.cyvezo.transport.api.models.app.AppsListResponse;
import ru.cyvezo.transport.api.models.banner.BannerResponse;
import ru.cyvezo.transport.api.models.banner.BannersListResponse;
import ru.cyvezo.transport.api.models.card.CardColorResponse;
import ru.cyvezo.transport.api.models.card.CardIssueRequestBody;
import ru.cyvezo.transport.api.models.card.CardIssueResponse;
import ru.cyvezo.transport.api.models.card.CardKeysResponse;
import ru.cyvezo.transport.api.models.card.CardListResponse;
import ru.cyvezo.transport.api.models.card.CardOptionsResponse;
import ru.cyvezo.transport.api.models.card.CardProfileListResponse;
import ru.cyvezo.transport.api.models.card.CardProfileResponse;
import ru.cyvezo.transport.api.models.card.CardPurchaseRequestBody;
import ru.cyvezo.transport.api.models.card.CardPurchaseResponse;
import ru.cyvezo.transport.api.models.card.CardStateResponse;
import ru.cyvezo.transport.api.models.card.CardStatusRequestBody;
import ru.cyvezo.transport.api.models.card.CardStatusResponse;
import ru.cyvezo.transport.api.models.card.CardSyncResponse;
import ru.cyvezo.transport.api.models.faq.FaqListResponse;
import ru.cyvezo.transport.api.models.faq.FaqResponse;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardAddRequestBody;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardEditRequestBody;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardRemoveRequestBody;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardsListResponse;
import ru.cyvezo.transport.api.models.favorite.FavoriteCardsOrderRequestBody;
import ru.cyvezo.transport.api.models.feedback.FeedbackRequestBody;
import ru.cyvezo.transport.api.models.feedback.FeedbackResponse;
import ru.cyvezo.transport.api.models.feedback.FeedbackSubjectsListResponse;
import ru.cyvezo.transport.api.models.info.AboutResponse;
import ru.cyvezo.transport.api.models.info.ContactsResponse;
import ru.cyvezo.transport.api.models.info.OfferResponse;
import ru.cyvezo.transport.api.models.info.RegionsListResponse;
import ru.cyvezo.transport.api.models.info.RegulationsResponse;
import ru.cyvezo.transport.api.models.map.MapResponse;
import ru.cyvezo.transport.api.models.map.MapsListResponse;
import ru.cyvezo.transport.api.models.news.NewsListResponse;
import ru.cyvezo.transport.api.models.news.NewsPinnedListResponse;
import ru.cyvezo.transport.api.models.news.NewsResponse;
import ru.cyvezo.transport.api.models.operation.OperationResponse;
import ru.cyvezo.transport.api.models.operation.OperationsListResponse;
import ru.cyvezo.transport.api.models.paymethod.PaymethodRemoveRequestBody;
import ru.cyvezo.transport.api.models.paymethod.PaymethodsListResponse;
import ru.cyvezo.transport.api.models.profile.ProfileFieldResponse;
import ru.cyvezo.transport.api.models.profile.ProfileUpdateRequestBody;
import ru.cyvezo.transport.api.models.service.ServicesListResponse;
import ru.cyvezo.transport.api.models.session.LoginForFeaturesResponse;
import ru.cyvezo.transport.api.models.session.LoginRequestBody;
import ru.cyvezo.transport.api.models.session.LoginResponse;
import ru.cyvezo.transport.api.models.session.SignupConfirmRequestBody;
import ru.cyvezo.transport.api.models.session.SignupConfirmResponse;
import ru.cyvezo.transport.api.models.session.SignupRequestBody;
import ru.cyvezo.transport.api.models.trip.TripsListResponse;

/**
 * Paths have no leading slash, so Retrofit resolves them below the base URL's path instead of
 * replacing it; with a base ending in api/ and region 5, getRegulations resolves to
 * api/5/app/regulations. Because each method returns Response<T>, an HTTP error status such as 404
 * comes back as a Response whose isSuccessful() is false, not as an exception, while I/O failures
 * still throw from the suspended call.
 */
public interface ApiService {

    /*
    *   APP METHODS
    * */

    @GET("{region}/app/list/{token}/{signature}")
    Object getAppsList(@Path("region") int region,
                       @Path("token") String token,
                       @Path("signature") String signature,
                       Continuation<? super Response<AppsListResponse>> Continuation);

    /**
     * Regulations, offer and contacts are fetched by region alone, with no token or signature
     * segments in the path.
     */
    @GET("{region}/app/regulations")
    Object getRegulations(@Path("region") int region,
                          Continuation<? super Response<RegulationsResponse>> Continuation);

    @GET("{region}/app/offer")
    Object getOffer(@Path("region") int region,
                    Continuation<? super Response<OfferResponse>> Continuation);

    @GET("{region}/app/contact")
    Object getContacts(@Path("region") int region,
                       Continuation<? super Response<ContactsResponse>> Continuation);

    /**
     * loginForFeatures and loginApp post the same LoginRequestBody to the same URL and differ only
     * in the model the reply is parsed into: LoginForFeaturesResponse here and LoginResponse
     * below. A change to the login reply therefore has to be reflected in both models.
     */
    @POST("{region}/app/login")
    Object loginForFeatures(@Path("region") int region,
                            @Body LoginRequestBody body,
                            Continuation<? super Response<LoginForFeaturesResponse>> Continuation);

    @POST("{region}/app/login")
    Object loginApp(@Path("region") int region,
                    @Body LoginRequestBody body,
                    Continuation<? super Response<LoginResponse>> Continuation);

    /**
     * signupApp gets back only a StatusResponse; the richer SignupConfirmResponse comes from the
     * separate confirm endpoint below, which takes its own request body.
     */
    @POST("{region}/app/signup")
    Object signupApp(@Path("region") int region,
                     @Body SignupRequestBody body,
                     Continuation<? super Response<StatusResponse>> Continuation);

    @POST("{region}/app/signup/confirm")
    Object confirmSignup(@Path("region") int region,
                         @Body SignupConfirmRequestBody body,
                         Continuation<? super Response<SignupConfirmResponse>> Continuation);

    /**
     * Unlike the other app calls that change state, removal puts the token and signature in the
     * path and also sends a body.
     */
    @POST("{region}/app/remove/{token}/{signature}")
    Object removeApp(@Path("region") int region,
                     @Path("token") String token,
                     @Path("signature") String signature,
                     @Body AppRemoveRequestBody body,
                     Continuation<? super Response<StatusResponse>> Continuation);

    /*
    *   ABOUT METHODS
    * */

    @GET("{region}/about/{mode}/{language}")
    Object getAboutByMode(@Path("region") int region,
                          @Path("mode") String mode,
                          @Path("language") String language,
                          Continuation<? super Response<AboutResponse>> Continuation);

    /**
     * This is the same resource as getAboutByMode, but the language segment is replaced by token
     * and signature. The URLs differ in length, with four segments after the region here against
     * three there, so the two forms cannot collide.
     */
    @GET("{region}/about/{mode}/{token}/{signature}")
    Object getAboutByModeSigned(@Path("region") int region,
                                @Path("mode") String mode,
                                @Path("token") String token,
                                @Path("signature") String signature,
                                Continuation<? super Response<AboutResponse>> Continuation);

    /*
    *   BANNER METHODS
    * */

    @GET("{region}/banner/list/{map}")
    Object getBannersListByMap(@Path("region") int region,
                               @Path("map") int map,
                               Continuation<? super Response<BannersListResponse>> Continuation);

    /**
     * The map-keyed and signed banner lists share the banner/list prefix and differ only in
     * segment count; for map 3 the public form is {region}/banner/list/3, and the signed form has
     * two segments after list.
     */
    @GET("{region}/banner/list/{token}/{signature}")
    Object getBannersList(@Path("region") int region,
                          @Path("token") String token,
                          @Path("signature") String signature,
                          Continuation<? super Response<BannersListResponse>> Continuation);

    /**
     * The id is an int, so it is written as plain digits; for id 42 and language en the path is
     * {region}/banner/42/en.
     */
    @GET("{region}/banner/{id}/{language}")
    Object getBannerByLanguage(@Path("region") int region,
                               @Path("id") int id,
                               @Path("language") String language,
                               Continuation<? super Response<BannerResponse>> Continuation);

    @GET("{region}/banner/{id}/{token}/{signature}")
    Object getBannerById(@Path("region") int region,
                         @Path("id") int id,
                         @Path("token") String token,
                         @Path("signature") String signature,
                         Continuation<? super Response<BannerResponse>> Continuation);

    /*
    *   CARD METHODS
    * */

    @POST("{region}/card/status/{token}/{signature}")
    Object updateCardStatus(@Path("region") int region,
                            @Path("token") String token,
                            @Path("signature") String signature,
                            @Body CardStatusRequestBody body,
                            Continuation<? super Response<CardStatusResponse>> Continuation);

    @GET("{region}/card/state/{card}/{token}/{signature}")
    Object getCardState(@Path("region") int region,
                        @Path("card") String card,
                        @Path("token") String token,
                        @Path("signature") String signature,
                        Continuation<? super Response<CardStateResponse>> Continuation);

    @GET("{region}/card/options/{card}/{token}/{signature}")
    Object getCardOptions(@Path("region") int region,
                          @Path("card") String card,
                          @Path("token") String token,
                          @Path("signature") String signature,
                          Continuation<? super Response<CardOptionsResponse>> Continuation);

    /**
     * Issuing and purchasing both POST a body to a signed URL, but each has its own request and
     * response models, so the two calls cannot share parsing code.
     */
    @POST("{region}/card/issue/{token}/{signature}")
    Object issueCard(@Path("region") int region,
                     @Path("token") String token,
                     @Path("signature") String signature,
                     @Body CardIssueRequestBody body,
                     Continuation<? super Response<CardIssueResponse>> Continuation);

    @POST("{region}/card/purchase/{token}/{signature}")
    Object purchaseCard(@Path("region") int region,
                        @Path("token") String token,
                        @Path("signature") String signature,
                        @Body CardPurchaseRequestBody body,
                        Continuation<? super Response<CardPurchaseResponse>> Continuation);

    @GET("{region}/card/list/{token}/{signature}")
    Object getCardList(@Path("region") int region,
                       @Path("token") String token,
                       @Path("signature") String signature,
                       Continuation<? super Response<CardListResponse>> Continuation);

    /**
     * Unlike the card endpoints above, which take a String card value, color is looked up by an
     * int id.
     */
    @GET("{region}/card/color/{id}/{token}/{signature}")
    Object getCardColor(@Path("region") int region,
                        @Path("id") int id,
                        @Path("token") String token,
                        @Path("signature") String signature,
                        Continuation<? super Response<CardColorResponse>> Continuation);

    @GET("{region}/card/sync/{card}/{token}/{signature}")
    Object getCardSync(@Path("region") int region,
                       @Path("card") String card,
                       @Path("token") String token,
                       @Path("signature") String signature,
                       Continuation<? super Response<CardSyncResponse>> Continuation);

    /**
     * Two key lookups share the card/keys/{type}/{data} prefix; this one adds a sector segment
     * before token and signature, giving seven segments after the region against six for
     * getCardKeysSigned.
     */
    @GET("{region}/card/keys/{type}/{data}/{sector}/{token}/{signature}")
    Object getCardKeysBySector(@Path("region") int region,
                               @Path("type") int type,
                               @Path("data") String data,
                               @Path("sector") String sector,
                               @Path("token") String token,
                               @Path("signature") String signature,
                               Continuation<? super Response<CardKeysResponse>> Continuation);

    @GET("{region}/card/keys/{type}/{data}/{token}/{signature}")
    Object getCardKeysSigned(@Path("region") int region,
                             @Path("type") int type,
                             @Path("data") String data,
                             @Path("token") String token,
                             @Path("signature") String signature,
                             Continuation<? super Response<CardKeysResponse>> Continuation);

    /**
     * This id form and the list form below both have five segments after the region, and they
     * differ only in whether the third segment is a numeric id or the literal list.
     */
    @GET("{region}/card/profile/{id}/{token}/{signature}")
    Object getCardProfileById(@Path("region") int region,
                              @Path("id") int id,
                              @Path("token") String token,
                              @Path("signature") String signature,
                              Continuation<? super Response<CardProfileResponse>> Continuation);

    @GET("{region}/card/profile/list/{token}/{signature}")
    Object getCardProfileList(@Path("region") int region,
                              @Path("token") String token,
                              @Path("signature") String signature,
                              Continuation<? super Response<CardProfileListResponse>> Continuation);

    /*
    *   FAQ METHODS
    * */

    @GET("{region}/faq/list/{map}")
    Object getFaqListByMap(@Path("region") int region,
                           @Path("map") int map,
                           Continuation<? super Response<FaqListResponse>> Continuation);

    /**
     * This follows the same pattern as the card profile pair: faq/list/{token}/{signature} here
     * and faq/{id}/{token}/{signature} below have equal length and differ only in list versus a
     * numeric id.
     */
    @GET("{region}/faq/list/{token}/{signature}")
    Object getFaqListSigned(@Path("region") int region,
                            @Path("token") String token,
                            @Path("signature") String signature,
                            Continuation<? super Response<FaqListResponse>> Continuation);

    @GET("{region}/faq/{id}/{language}")
    Object getFaqByLanguage(@Path("region") int region,
                            @Path("id") int id,
                            @Path("language") String language,
                            Continuation<? super Response<FaqResponse>> Continuation);

    @GET("{region}/faq/{id}/{token}/{signature}")
    Object getFaqById(@Path("region") int region,
                      @Path("id") int id,
                      @Path("token") String token,
                      @Path("signature") String signature,
                      Continuation<? super Response<FaqResponse>> Continuation);

    /*
    *   FAVORITE METHODS
    * */

    @GET("{region}/favorite/list/{token}/{signature}")
    Object getFavoriteCardsList(@Path("region") int region,
                                @Path("token") String token,
                                @Path("signature") String signature,
                                Continuation<? super Response<FavoriteCardsListResponse>> Continuation);

    /**
     * This shares its URL with getFavoriteCardsList, and only the HTTP method tells them apart:
     * the GET returns FavoriteCardsListResponse, while this POST sends
     * FavoriteCardsOrderRequestBody and gets back a StatusResponse.
     */
    @POST("{region}/favorite/list/{token}/{signature}")
    Object reorderFavoriteCards(@Path("region") int region,
                                @Path("token") String token,
                                @Path("signature") String signature,
                                @Body FavoriteCardsOrderRequestBody body,
                                Continuation<? super Response<StatusResponse>> Continuation);

    /**
     * Add, edit and remove each post their own body type and return only a StatusResponse, with no
     * updated list in the reply.
     */
    @POST("{region}/favorite/add/{token}/{signature}")
    Object addFavoriteCard(@Path("region") int region,
                           @Path("token") String token,
                           @Path("signature") String signature,
                           @Body FavoriteCardAddRequestBody body,
                           Continuation<? super Response<StatusResponse>> Continuation);

    @POST("{region}/favorite/edit/{token}/{signature}")
    Object editFavoriteCard(@Path("region") int region,
                            @Path("token") String token,
                            @Path("signature") String signature,
                            @Body FavoriteCardEditRequestBody body,
                            Continuation<? super Response<StatusResponse>> Continuation);

    @POST("{region}/favorite/remove/{token}/{signature}")
    Object removeFavoriteCard(@Path("region") int region,
                              @Path("token") String token,
                              @Path("signature") String signature,
                              @Body FavoriteCardRemoveRequestBody body,
                              Continuation<? super Response<StatusResponse>> Continuation);

    /*
    *   FEEDBACK METHODS
    * */

    @GET("{region}/feedback/subject/list/{map}/{language}")
    Object getFeedbackSubjectsListByMapLanguage(@Path("region") int region,
                                                @Path("map") int map,
                                                @Path("language") String language,
                                                Continuation<? super Response<FeedbackSubjectsListResponse>> Continuation);

    @GET("{region}/feedback/subject/list/{token}/{signature}")
    Object getFeedbackSubjectsList(@Path("region") int region,
                                   @Path("token") String token,
                                   @Path("signature") String signature,
                                   Continuation<? super Response<FeedbackSubjectsListResponse>> Continuation);

    /**
     * Feedback can be posted against a map and language without token segments, or signed through
     * sendFeedback below. Both send the same FeedbackRequestBody and parse a FeedbackResponse.
     */
    @POST("{region}/feedback/{map}/{language}")
    Object postFeedbackForMap(@Path("region") int region,
                              @Path("map") int map,
                              @Path("language") String language,
                              @Body FeedbackRequestBody body,
                              Continuation<? super Response<FeedbackResponse>> Continuation);

    @POST("{region}/feedback/{token}/{signature}")
    Object sendFeedback(@Path("region") int region,
                        @Path("token") String token,
                        @Path("signature") String signature,
                        @Body FeedbackRequestBody body,
                        Continuation<? super Response<FeedbackResponse>> Continuation);

    /*
    *   INFO METHODS
    * */

    @GET("regions/{language}")
    Object getRegions(@Path("language") String language,
                      Continuation<? super Response<RegionsListResponse>> Continuation);

    /*
    *   MAP METHODS
    * */

    @GET("{region}/map/list/{language}")
    Object getMapsListByLanguage(@Path("region") int region,
                                 @Path("language") String language,
                                 Continuation<? super Response<MapsListResponse>> Continuation);

    /**
     * The map list and a single map each have a language form and a signed form; for map id 7 and
     * language en, the public single-map path is {region}/map/7/en.
     */
    @GET("{region}/map/list/{token}/{signature}")
    Object getMapsList(@Path("region") int region,
                       @Path("token") String token,
                       @Path("signature") String signature,
                       Continuation<? super Response<MapsListResponse>> Continuation);

    @GET("{region}/map/{id}/{language}")
    Object getMapByLanguage(@Path("region") int region,
                            @Path("id") int id,
                            @Path("language") String language,
                            Continuation<? super Response<MapResponse>> Continuation);

    @GET("{region}/map/{id}/{token}/{signature}")
    Object getMapSigned(@Path("region") int region,
                        @Path("id") int id,
                        @Path("token") String token,
                        @Path("signature") String signature,
                        Continuation<? super Response<MapResponse>> Continuation);

    /*
    *   NEWS METHODS
    * */

    @GET("{region}/news/list/{id}/{limit}/{map}")
    Object getNewsListByMap(@Path("region") int region,
                            @Path("id") int id,
                            @Path("limit") int limit,
                            @Path("map") int map,
                            Continuation<? super Response<NewsListResponse>> Continuation);

    /**
     * The id and limit are both written as ints. The signed list has six segments after the region
     * and the map-keyed one above has five, so the two do not collide.
     */
    @GET("{region}/news/list/{id}/{limit}/{token}/{signature}")
    Object getNewsListSigned(@Path("region") int region,
                             @Path("id") int id,
                             @Path("limit") int limit,
                             @Path("token") String token,
                             @Path("signature") String signature,
                             Continuation<? super Response<NewsListResponse>> Continuation);

    /**
     * Pinned news uses its own pinned/list prefix and takes no id or limit.
     */
    @GET("{region}/news/pinned/list/{map}")
    Object getPinnedNewsListByMap(@Path("region") int region,
                                  @Path("map") int map,
                                  Continuation<? super Response<NewsPinnedListResponse>> Continuation);

    @GET("{region}/news/pinned/list/{token}/{signature}")
    Object getPinnedNewsList(@Path("region") int region,
                             @Path("token") String token,
                             @Path("signature") String signature,
                             Continuation<? super Response<NewsPinnedListResponse>> Continuation);

    @GET("{region}/news/{id}/{language}")
    Object getNewsByLanguage(@Path("region") int region,
                             @Path("id") int id,
                             @Path("language") String language,
                             Continuation<? super Response<NewsResponse>> Continuation);

    @GET("{region}/news/{id}/{token}/{signature}")
    Object getNewsById(@Path("region") int region,
                       @Path("id") int id,
                       @Path("token") String token,
                       @Path("signature") String signature,
                       Continuation<? super Response<NewsResponse>> Continuation);

    /*
    *   OPERATION METHODS
    * */

    @GET("{region}/operation/{id}/{token}/{signature}")
    Object getOperationById(@Path("region") int region,
                            @Path("id") int id,
                            @Path("token") String token,
                            @Path("signature") String signature,
                            Continuation<? super Response<OperationResponse>> Continuation);

    /**
     * The three operation URLs differ by length: a single operation has four segments after the
     * region, this list has six, and the by-number list below has seven, with its String number
     * placed before id and limit.
     */
    @GET("{region}/operation/list/{id}/{limit}/{token}/{signature}")
    Object getOperationsList(@Path("region") int region,
                             @Path("id") int id,
                             @Path("limit") int limit,
                             @Path("token") String token,
                             @Path("signature") String signature,
                             Continuation<? super Response<OperationsListResponse>> Continuation);

    @GET("{region}/operation/list/{number}/{id}/{limit}/{token}/{signature}")
    Object getOperationsListByNumber(@Path("region") int region,
                                     @Path("number") String number,
                                     @Path("id") int id,
                                     @Path("limit") int limit,
                                     @Path("token") String token,
                                     @Path("signature") String signature,
                                     Continuation<? super Response<OperationsListResponse>> Continuation);

    /*
    *   PAYMETHOD METHODS
    * */

    @GET("{region}/paymethod/list/{token}/{signature}")
    Object getPaymethodsList(@Path("region") int region,
                             @Path("token") String token,
                             @Path("signature") String signature,
                             Continuation<? super Response<PaymethodsListResponse>> Continuation);

    /**
     * Removal posts PaymethodRemoveRequestBody and gets back only a StatusResponse, not the
     * remaining list.
     */
    @POST("{region}/paymethod/remove/{token}/{signature}")
    Object removePaymethod(@Path("region") int region,
                           @Path("token") String token,
                           @Path("signature") String signature,
                           @Body PaymethodRemoveRequestBody body,
                           Continuation<? super Response<StatusResponse>> Continuation);

    /*
    *   PROFILE METHODS
    * */

    @GET("{region}/profile/{field}/{token}/{signature}")
    Object getProfileField(@Path("region") int region,
                           @Path("field") String field,
                           @Path("token") String token,
                           @Path("signature") String signature,
                           Continuation<? super Response<ProfileFieldResponse>> Continuation);

    /**
     * This has the same URL as getProfileField and is told apart only by method: the GET returns
     * ProfileFieldResponse, while this POST sends ProfileUpdateRequestBody and returns a
     * StatusResponse. Because field is a String segment, this one pair of methods serves whatever
     * field name the caller passes.
     */
    @POST("{region}/profile/{field}/{token}/{signature}")
    Object updateProfileField(@Path("region") int region,
                              @Path("field") String field,
                              @Path("token") String token,
                              @Path("signature") String signature,
                              @Body ProfileUpdateRequestBody body,
                              Continuation<? super Response<StatusResponse>> Continuation);

    /*
    *   SERVICE METHODS
    * */

    @GET("{region}/service/list/{language}")
    Object getServicesListByLanguage(@Path("region") int region,
                                     @Path("language") String language,
                                     Continuation<? super Response<ServicesListResponse>> Continuation);

    /**
     * As in the other public/signed pairs, the language form has one segment after list and the
     * signed form has two.
     */
    @GET("{region}/service/list/{token}/{signature}")
    Object getServicesList(@Path("region") int region,
                           @Path("token") String token,
                           @Path("signature") String signature,
                           Continuation<? super Response<ServicesListResponse>> Continuation);

    /*
    *   TRIP METHODS
    * */

    @GET("{region}/trip/list/{number}/{token}/{signature}")
    Object getTripsList(@Path("region") int region,
                        @Path("number") String number,
                        @Path("token") String token,
                        @Path("signature") String signature,
                        Continuation<? super Response<TripsListResponse>> Continuation);
}
