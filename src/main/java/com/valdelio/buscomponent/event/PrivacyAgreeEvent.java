package com.valdelio.buscomponent.event;

// 개인정보 이용약관 동의 이벤트
public class PrivacyAgreeEvent {
}
