package com.solledex.pikudaoref.api;

import com.solledex.pikudaoref.models.PikudAorefSearchResult;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The area search server: the module's auto-complete URL with the typed text filled in.
 */
public interface ApiService {

    @GET
    Single<PikudAorefSearchResult> getPikudAorefSearchResult(@Url String url);
}
