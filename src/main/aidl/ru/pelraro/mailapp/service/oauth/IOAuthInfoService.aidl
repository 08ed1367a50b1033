package ru.pelraro.mailapp.service.oauth;

import ru.pelraro.mailapp.service.oauth.OAuthInfo;

interface IOAuthInfoService {
    OAuthInfo getOAuthInfo();
}
